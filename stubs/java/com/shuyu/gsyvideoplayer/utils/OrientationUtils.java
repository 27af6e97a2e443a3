package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/** Stand-in for GSYVideoPlayer's OrientationUtils: turns the activity between portrait and landscape. */
public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;

    /**
     * This stub has no sensor listener; the library's version also turns with the device.
     */
    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void resolveByClick() {
        if (enable) {
            boolean land = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
