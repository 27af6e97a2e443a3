package com.hjq.toast;

import android.widget.Toast;

import com.lorsanex.xinhua_ko.MyApplication;

/**
 * Stands in for com.hjq.toast.ToastUtils (not served): shows a plain Android toast.
 */
public final class ToastUtils {

    public static void show(CharSequence text) {
        Toast.makeText(MyApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }
}
