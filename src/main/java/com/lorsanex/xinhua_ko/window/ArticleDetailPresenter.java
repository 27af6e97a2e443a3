/*
 * Fetches one article's details by id and hands them to a HomeDetailCallback view. loadDetail
 * sends the request through HomeApi. On success the raw JSON goes to parseDetail, which reads it
 * into an EsHomeDetailsBean with Gson. On failure the error text goes straight to onDetailMessage.
 */
package com.lorsanex.xinhua_ko.window;

import com.google.gson.Gson;
import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.bean.home.EsHomeDetailsBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.HomeDetailCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

public class ArticleDetailPresenter extends BasePresenter<HomeDetailCallback> {
    public ArticleDetailPresenter(HomeDetailCallback view) {
        super(view);
    }

    /**
     * Nothing is returned; the outcome reaches the view only through one of the two ResultCallback
     * branches below.
     */
    public void loadDetail(String id) {
        HomeApi.getHomeDetails2(id, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("详情页返回=result=" + result);
                parseDetail(result);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("详情页返回=errorMsg=" + errorMsg);
                if (view != null) {
                    view.onDetailMessage(errorMsg);
                }
            }
        }));
    }

    /**
     * Both view callbacks fire only when data is present. onDetailContent receives the content
     * first, then onDetailLoaded receives the whole bean.
     */
    private void parseDetail(String result) {

        // Gson returns null for a null or empty string, which the check below covers; malformed
        // JSON makes fromJson throw, and nothing here catches it.
        EsHomeDetailsBean bean = new Gson().fromJson(result, EsHomeDetailsBean.class);

        if (bean != null) {
            if (bean.getData() != null && view != null) {
                view.onDetailContent(bean.getData().getContent());
                view.onDetailLoaded(bean);
            }
        }

    }
}
