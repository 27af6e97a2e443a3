/*
 * Records one visit to an item by id through HomeApi.addBrowseHistory. It then tells an
 * AddCallback view the outcome: addSuccess on success, addError with the message on failure.
 */
package com.lorsanex.xinhua_ko.window;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.AddCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class BrowsePresenter extends BasePresenter<AddCallback> {

    public BrowsePresenter(AddCallback view) {
        super(view);
    }

    /**
     * The response body is ignored; only whether the call succeeded reaches the view.
     */
    public void recordBrowse(String id) {
        HomeApi.addBrowseHistory(id, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("浏览成功");
                if (view != null) {
                    view.addSuccess();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("浏览失败");
                if (view != null) {
                    view.addError(errorMsg);
                }
            }
        }));
    }
}
