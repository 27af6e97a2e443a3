/*
 * Forwards the WebView's requests to enter and leave a full-screen custom view, such as video, to
 * a FullScreenCallback; if the callback is null, both events are ignored.
 */
package com.lorsanex.xinhua_ko.web;

import android.view.View;
import android.webkit.WebChromeClient;

public class CustomViewClient extends WebChromeClient  {

    private FullScreenCallback callback;

    public CustomViewClient(FullScreenCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        if (callback != null) {
            // The CustomViewCallback is passed on so the receiver can tell the WebView when full
            // screen ends.
            callback.onShowFullScreen(view, customViewCallback);
        }
    }

    @Override
    public void onHideCustomView() {
        if (callback != null) {
            callback.onHideFullScreen();
        }
    }
}
