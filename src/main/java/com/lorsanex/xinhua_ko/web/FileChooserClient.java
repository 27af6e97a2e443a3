/*
 * Connects a page's file input to native code. When the WebView asks for files, the client stores
 * the callback and hands the request to a ChooserListener. The chosen Uri comes back later through
 * onFileSelected. A stored callback is answered once and then cleared.
 */
package com.lorsanex.xinhua_ko.web;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 描述：文件选择封装类，封装文件选择类
 */

public class FileChooserClient extends WebChromeClient {

    private ValueCallback<Uri[]> filePathsCallback;
    private ValueCallback<Uri> uriCallback;
    protected Activity activity;
    private ChooserListener chooserListener;

    public void setChooserListener(ChooserListener chooserListener) {
        this.chooserListener = chooserListener;
    }

    /**
     * Package-private, so code outside this package reaches it only through subclasses such as
     * ProgressChromeClient.
     */
    FileChooserClient(Activity activity) {
        this.activity = activity;
    }

    // 安卓5.0以上
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // The callback is kept for onFileSelected; returning true tells the WebView the request is
        // handled and its callback will be answered.
        this.filePathsCallback = filePathCallback;

        // 交给监听处理文件选择
        chooserListener.openFileChooser(null,filePathCallback);
        return true;
    }

    /**
     * Answers the single-Uri callback first if one is pending, otherwise the array one. A null uri
     * is passed on as null, which the WebView takes as a cancelled pick. Each field is cleared
     * after use so a later call cannot answer the same request twice.
     */
    public void onFileSelected(Uri uri) {
        if (uriCallback != null) {
            uriCallback.onReceiveValue(uri);
            uriCallback = null;
        } else if (filePathsCallback != null) {
            filePathsCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathsCallback = null;
        }
    }


}
