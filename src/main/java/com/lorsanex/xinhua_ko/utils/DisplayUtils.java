/*
 * Both values come from the given context's resources, so they follow that context's current
 * configuration, such as orientation.
 */
package com.lorsanex.xinhua_ko.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
