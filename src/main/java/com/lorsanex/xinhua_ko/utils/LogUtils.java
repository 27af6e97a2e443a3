/*
 * Every method ends in Log.d, Log.i, Log.v or Log.e through tag and text: two or more arguments
 * give tag msg[0] and message msg[1], and one gives the app tag with msg[0].
 */
package com.lorsanex.xinhua_ko.utils;

import android.util.Log;

/**
 * Logcat helpers. With one argument the app tag is used; with two the first is the tag.
 */
public class LogUtils {
    private static final String TAG = "xinhua_ko";

    public static void debug(String... msg) { Log.d(tag(msg), text(msg)); }

    public static void info(String... msg) { Log.i(tag(msg), text(msg)); }

    public static void verbose(String... msg) { Log.v(tag(msg), text(msg)); }

    public static void error(String... msg) { Log.e(tag(msg), text(msg)); }

    public static void log(String... msg) { debug(msg); }

    public static void print(String... msg) { debug(msg); }

    public static void logInfo(String... msg) { info(msg); }

    public static void logTag(String tag, String msg) { debug(tag, msg); }

    public static void logError(String tag, String msg) { error(tag, msg); }

    private static String tag(String[] msg) {
        return msg.length > 1 ? msg[0] : TAG;
    }

    private static String text(String[] msg) {
        // Arguments past the second are dropped, no arguments log an empty message under the app
        // tag, and a null element logs as "null"; debug("a", "b", "c") logs b under tag a.
        return String.valueOf(msg.length > 1 ? msg[1] : msg.length == 1 ? msg[0] : "");
    }
}
