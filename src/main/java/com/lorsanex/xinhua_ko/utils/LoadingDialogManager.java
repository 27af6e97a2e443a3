package com.lorsanex.xinhua_ko.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The loading spinner shown over the current screen while a request runs; call on the main thread.
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();
    private ProgressDialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void showProgress() {
        Activity activity = AppManager.getInstance().currentActivity();
        if (activity == null || activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new ProgressDialog(activity);
        dialog.show();
    }

    public void dismissProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
