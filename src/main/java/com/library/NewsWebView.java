package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view the article and link pages show their content in.
 */
public class NewsWebView extends WebView {

    public NewsWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
