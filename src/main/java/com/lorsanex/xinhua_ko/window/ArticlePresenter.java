/*
 * Sends HomeApi.deleteCollects for one id and relays the outcome to a DataCallback view:
 * onDataLoaded with the response on success, onDataError with the message on failure, each only
 * while the view is non-null.
 */
package com.lorsanex.xinhua_ko.window;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.DataCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class ArticlePresenter extends BasePresenter<DataCallback> {

    public ArticlePresenter(DataCallback view) {
        super(view);
    }

    public void submit(String id) {
        HomeApi.deleteCollects(id, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw server string is passed on unparsed, so reading it is left to the view.
                LogUtils.log("result==" + result);
                if (view != null) {
                    view.onDataLoaded(result);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    view.onDataError(errorMsg);
                }
            }
        }));
    }
}
