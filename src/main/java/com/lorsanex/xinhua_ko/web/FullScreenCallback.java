/*
 * Receives the start of a full-screen custom view, with its view and exit callback, and then its
 * end.
 */
package com.lorsanex.xinhua_ko.web;

import android.view.View;
import android.webkit.WebChromeClient;

/**
 * 全屏事件回调接口
 */

public interface FullScreenCallback {
    void onShowFullScreen(View view, WebChromeClient.CustomViewCallback callback);

    void onHideFullScreen();
}
