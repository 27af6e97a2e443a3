/*
 * Handles a page's full-screen request: onShowFullScreen lays the page's view over the whole decor
 * view, sets the full-screen flag and hides the WebView, keeping view and callback until
 * onHideFullScreen removes the view, clears the flag, shows the WebView again and tells the page.
 */
package com.lorsanex.xinhua_ko.web;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Shows a page's full-screen view (a video) over the whole window and puts the page back after.
 */
public class ChromeHelper implements FullScreenCallback {
    private final Activity activity;
    private final WebView webView;
    private View customView;
    private WebChromeClient.CustomViewCallback customViewCallback;

    public ChromeHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void onShowFullScreen(View view, WebChromeClient.CustomViewCallback callback) {
        customView = view;
        customViewCallback = callback;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onHideFullScreen() {
        // With nothing shown there is nothing to undo, so a hide without a prior show does
        // nothing.
        if (customView == null) {
            return;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).removeView(customView);
        customView = null;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView.setVisibility(View.VISIBLE);
        // Called last, once the page is back on screen.
        customViewCallback.onCustomViewHidden();
    }
}
