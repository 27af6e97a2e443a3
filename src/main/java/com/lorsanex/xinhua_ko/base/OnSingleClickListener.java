package com.lorsanex.xinhua_ko.base;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click that comes within 500 ms of the last one taken.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long lastClick = -MIN_INTERVAL;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClick >= MIN_INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
