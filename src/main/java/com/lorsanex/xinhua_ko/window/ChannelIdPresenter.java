/*
 * Fetches the channel list through HomeApi.getChannelList and parses it into a ChannelIdBean with
 * JsonUtil. The bean goes to a ChannelCallback view, and failures go to onChannelsError.
 */
package com.lorsanex.xinhua_ko.window;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.bean.ChannelIdBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.ChannelCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.JsonUtil;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class ChannelIdPresenter extends BasePresenter<ChannelCallback> {


    public ChannelIdPresenter(ChannelCallback view) {
        super(view);
    }

    public void loadChannelIds() {
        HomeApi.getChannelList(new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("result==" + result);
                // The bean is passed on without a null check, so the view must cope with whatever
                // JsonUtil returns for an empty reply.
                ChannelIdBean bean = JsonUtil.fromJson(result, ChannelIdBean.class);
                if (view != null) {
                    view.onChannelsLoaded(bean);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    view.onChannelsError(errorMsg);
                }
            }
        }));
    }
}
