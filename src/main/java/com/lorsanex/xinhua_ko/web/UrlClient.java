/*
 * Tracks the URL of the page being loaded and decides who handles link navigation. With a
 * UrlListener set, every link goes to the listener and the WebView does not load it itself.
 * Without a listener, a link to the current URL is reloaded directly and other links get default
 * handling. Finished page loads are also reported to the listener.
 */
package com.lorsanex.xinhua_ko.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorsanex.xinhua_ko.utils.LogUtils;

public class UrlClient extends WebViewClient {
    private String currentUrl;
    public interface UrlListener {
        void onOverrideUrl(WebView webView, String url);
        void onPageLoaded(WebView webView, String url);
    }

    private UrlListener listener;

    public UrlClient setListener(UrlListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Remembered so shouldOverrideUrlLoading can spot a link back to the same page.
        currentUrl = url;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // With a listener, returning true means the WebView loads nothing, so the listener must
        // call loadUrl itself to change the page. currentUrl is still updated, e.g. a link to /b
        // sets it to /b even if /b is never loaded.
        if (listener != null) {
            // 交给监听处理链接
            listener.onOverrideUrl(webView, url);
            currentUrl=url;
        } else {
            // Without a listener, a link equal to currentUrl is loaded explicitly and consumed.
            // Any other URL goes to the default handler, which returns false, so the WebView loads
            // it itself.
            if (currentUrl != null && currentUrl.equals(url)) {
                // 已处于同一URL，直接加载
                webView.loadUrl(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
        return true;
    }
    @Override
    public void onPageFinished(WebView webView, String s) {

        LogUtils.logTag("js-onpagefinished", s);
        // The listener is called before the default onPageFinished.
        if(listener!=null){
            listener.onPageLoaded(webView, s);
        }
        super.onPageFinished(webView, s);

    }
}
