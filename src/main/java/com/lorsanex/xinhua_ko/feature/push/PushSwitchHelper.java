package com.lorsanex.xinhua_ko.feature.push;

import android.content.Context;

import com.library.SwitchButton;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;

/**
 * The push on/off choice, kept on the device (the push service itself is not part of this build).
 */
public class PushSwitchHelper {
    private static final String KEY = "push_enabled";

    public static boolean isPushEnabled(Context context) {
        return SharedPrefs.getInstance(context).getBoolean(KEY, true);
    }

    public static void setPushEnabled(Context context, boolean on, SwitchButton button) {
        SharedPrefs.getInstance(context).putBoolean(KEY, on);
        button.setChecked(on);
    }
}
