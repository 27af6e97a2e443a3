/*
 * ScrollView subclass that relays each scroll change to one optional listener and drops the
 * horizontal values; a later setOnScrollChangedListener call replaces the earlier listener, and
 * null stops the callbacks.
 */
package com.lorsanex.xinhua_ko.ui.home.home_details.poppyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener its new and old vertical scroll positions.
 */
public class NotifyingScrollView extends ScrollView {

    public interface OnScrollChangedListener {
        void onScrollChanged(int top, int oldTop);
    }

    private OnScrollChangedListener listener;

    public NotifyingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // Scrolling down from 100 to 140 calls onScrollChanged(140, 100), so top greater than
            // oldTop means the content moved up.
            listener.onScrollChanged(t, oldt);
        }
    }
}
