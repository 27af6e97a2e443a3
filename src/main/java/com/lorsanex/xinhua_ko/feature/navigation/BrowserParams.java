/*
 * Mutable options bean: a caller sets the url and any switches, and a reader takes them through
 * the getters; nothing here validates the url, which stays null until set.
 */
package com.lorsanex.xinhua_ko.feature.navigation;

/** The in-app browser window a caller asks for: its URL and window style (WindowStylePresenter's defaults). */
public class BrowserParams {
    /**
     * Address to load; getUrl returns it unchanged, so any trimming or encoding must happen before
     * setUrl.
     */
    private String url;
    /**
     * Share, back and title start on, while zan, comment, full and listeningRedirect start off, so
     * a caller only sets what differs from that.
     */
    private boolean needShare = true;
    private boolean needZan;
    private boolean needBack = true;
    private boolean needComment;
    private boolean needTitle = true;
    private boolean full;
    private boolean listeningRedirect;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isNeedShare() {
        return needShare;
    }

    public void setNeedShare(boolean needShare) {
        this.needShare = needShare;
    }

    public boolean isNeedZan() {
        return needZan;
    }

    public void setNeedZan(boolean needZan) {
        this.needZan = needZan;
    }

    public boolean isNeedBack() {
        return needBack;
    }

    public void setNeedBack(boolean needBack) {
        this.needBack = needBack;
    }

    public boolean isNeedComment() {
        return needComment;
    }

    public void setNeedComment(boolean needComment) {
        this.needComment = needComment;
    }

    public boolean isNeedTitle() {
        return needTitle;
    }

    public void setNeedTitle(boolean needTitle) {
        this.needTitle = needTitle;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isListeningRedirect() {
        return listeningRedirect;
    }

    public void setListeningRedirect(boolean listeningRedirect) {
        this.listeningRedirect = listeningRedirect;
    }
}
