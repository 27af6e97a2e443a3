/*
 * Asks the server to clear browse history through HomeApi.clearBrowseHistory. It then tells an
 * ActionCallback view the outcome: onEnd on success, onFailure with the message otherwise.
 */
package com.lorsanex.xinhua_ko.window;

import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.ActionCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class DeleteHistoryPresenter extends BasePresenter<ActionCallback> {

    public DeleteHistoryPresenter(ActionCallback view) {
        super(view);
    }

    /**
     * No id or filter is sent, and the response body is never read; only success or failure
     * reaches the view.
     */
    public void deleteHistory() {
        HomeApi.clearBrowseHistory(new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("删除成功");
                if (view != null) {
                    view.onEnd();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("删除失败");
                if (view != null) {
                    view.onFailure(errorMsg);
                }
            }
        }));
    }
}
