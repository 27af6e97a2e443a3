/*
 * Reads this package's own PackageInfo; if the lookup fails, callers get 0 or an empty name rather
 * than an exception.
 */
package com.lorsanex.xinhua_ko.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed version, as the manifest gives it.
 */
public class AppUtils {
    public static int getVersionCode(Context context) {
        try {
            // versionCode is the int field, deprecated on newer platform levels in favor of
            // getLongVersionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
