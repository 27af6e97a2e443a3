/*
 * Plain mutable holder filled through setters and read by AppDetailRouter.goDetail, which looks
 * only at link, uuid and jumpUrl; unset fields keep Java defaults of 0, false and null.
 */
package com.lorsanex.xinhua_ko.feature.navigation;

/** What a page asks to open: an article by uuid, or a link (isLink) at jumpUrl. */
public class AppDetailParams {
    private int jumpType;
    private int type;
    /**
     * False routes to the article page by uuid; true routes to the link page, which receives
     * jumpUrl and uuid together.
     */
    private boolean link;
    private String jumpUrl;
    private String uuid;
    private String starUuid;
    private int jumpToComment;

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isLink() {
        return link;
    }

    public void setLink(boolean link) {
        this.link = link;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setStarUuid(String starUuid) {
        this.starUuid = starUuid;
    }

    public void setJumpToComment(int jumpToComment) {
        this.jumpToComment = jumpToComment;
    }
}
