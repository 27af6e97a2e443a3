/*
 * Asks the server for version information through HomeApi.checkVersion and parses the reply into a
 * VersionUpdateBean with JsonUtil. The bean goes to a VersionCallback view, and failures go to
 * onVersionError.
 */
package com.lorsanex.xinhua_ko.window;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.VersionCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.JsonUtil;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class VersionPresenter extends BasePresenter<VersionCallback> {


    public VersionPresenter(VersionCallback view) {
        super(view);
    }

    public void checkVersion() {
        HomeApi.checkVersion(new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("result==" + result);
                // The bean reaches onVersionLoaded without a null check, so the view must handle
                // an empty or unparsable reply.
                VersionUpdateBean bean = JsonUtil.fromJson(result, VersionUpdateBean.class);
                if (view != null) {
                    view.onVersionLoaded(bean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    view.onVersionError(errorMsg);
                }
            }
        }));
    }
}
