package com.lorsanex.xinhua_ko.web;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.feature.navigation.AppDetailParams;
import com.lorsanex.xinhua_ko.feature.navigation.AppDetailRouter;
import com.lorsanex.xinhua_ko.feature.navigation.BrowserParams;
import com.lorsanex.xinhua_ko.utils.AppManager;

/** Opens what a launch intent carries, and the in-app browser. */
public class IntentRouter {

    /**
     * Launch extras: "jumpUrl" opens that link (with "uuid" recorded as its article), else "uuid" opens that
     * article; a plain launch opens nothing. The page starts from the current activity; activity and b are not read.
     */
    public static void handleIntent(Intent intent, Activity activity, boolean b) {
        String uuid = intent.getStringExtra("uuid");
        String jumpUrl = intent.getStringExtra("jumpUrl");
        if (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(jumpUrl)) {
            return;
        }
        AppDetailParams params = new AppDetailParams();
        params.setUuid(uuid);
        params.setJumpUrl(jumpUrl);
        params.setLink(!TextUtils.isEmpty(jumpUrl));
        AppDetailRouter.goDetail(params);
    }

    /** Opens BrowserActivity at params' URL in params' window style (the extras WindowStylePresenter reads). */
    public static void openBrowser(BrowserParams params) {
        start(new Intent(MyApplication.getAppContext(), BrowserActivity.class)
                .putExtra("url", params.getUrl())
                .putExtra("needShare", params.isNeedShare())
                .putExtra("needZan", params.isNeedZan())
                .putExtra("needBack", params.isNeedBack())
                .putExtra("needComment", params.isNeedComment())
                .putExtra("needTitle", params.isNeedTitle())
                .putExtra("isFull", params.isFull())
                .putExtra("listeningRedirect", params.isListeningRedirect()));
    }

    /** Starts intent from the current activity, or from the app context in a new task when none is open. */
    public static void start(Intent intent) {
        Activity current = AppManager.getInstance().currentActivity();
        if (current != null) {
            current.startActivity(intent);
        } else {
            MyApplication.getAppContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
