/*
 * Chooses the destination screen from the link flag and hands the Intent to IntentRouter, building
 * it from the application context rather than from a caller's activity.
 */
package com.lorsanex.xinhua_ko.feature.navigation;

import android.content.Intent;

import com.lorsanex.xinhua_ko.MyApplication;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.web.IntentRouter;

/** Opens an article page by uuid, or a link page at its jumpUrl. */
public class AppDetailRouter {

    public static void goDetail(AppDetailParams params) {
        if (!params.isLink()) {
            goDetailByUuid(params.getUuid());
            return;
        }
        // The link page gets the URL under "content" and the uuid alongside it, the same extras
        // SearchListActivity.showArticle sets for a link row.
        IntentRouter.start(new Intent(MyApplication.getAppContext(), LinkPushActivity.class)
                .putExtra("content", params.getJumpUrl())
                .putExtra("uuid", params.getUuid()));
    }

    public static void goDetailByUuid(String uuid) {
        IntentRouter.start(new Intent(MyApplication.getAppContext(), HomeDetailsActivity.class).putExtra("uuid", uuid));
    }
}
