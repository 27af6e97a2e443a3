/*
 * Adds page progress and title reporting to the file-chooser client, sending both to a
 * ProgressListener. It also confirms JavaScript alerts at once and supplies a blank full-size view
 * while video loads. Progress and title events run the WebChromeClient defaults before the
 * listener is told. File selection is inherited unchanged from FileChooserClient.
 */
package com.lorsanex.xinhua_ko.web;

import android.app.Activity;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.lorsanex.xinhua_ko.utils.LogUtils;

public class ProgressChromeClient extends FileChooserClient {
    public ProgressChromeClient(Activity activity) {
        super(activity);
    }

    public String tag="OpenFileWebChromeClient";
    private ProgressListener progressListener;
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once and returning true means no alert dialog appears and the page's
        // alert() returns immediately; the URL and message are only logged.
        result.confirm();
        LogUtils.logInfo("url:"+url+"message:"+message);
        return true;
    }

    @Override
    public View getVideoLoadingProgressView() {
        // Returns an empty FrameLayout that fills its parent as the video loading view, so no
        // indicator is drawn while video loads.
        FrameLayout frameLayout = new FrameLayout(activity);
        frameLayout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LogUtils.logTag("js","视频播放");
        return frameLayout;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The WebView reports progress from 0 to 100, and the listener receives each value
        // unchanged.
        if(progressListener!=null){
            progressListener.onProgress(newProgress);
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only defers to WebChromeClient, since FileChooserClient does not override the custom
        // view hooks.
        super.onShowCustomView(view, callback);

    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Null titles are dropped, but an empty string still reaches the listener.
        if(title!=null){
            if(progressListener!=null){
                progressListener.onTitle(title);
            }
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public ProgressChromeClient setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
        return this;
    }

    public  interface ProgressListener{
        void onProgress(int progress);
        void onTitle(String title);
    }
}
