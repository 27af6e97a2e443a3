/*
 * Loads pages of home-feed articles for one category and keeps them in a list the view reads
 * through getArticles. It also adds or removes single favorites. parseArticles handles each page
 * reply. For page 1 it posts an EventBus message whose code depends on whether the list is empty,
 * and passes getXi to the view. It then appends or replaces articles, sets loadState to 3 or 4,
 * runs the inherited onPageSize and reports loadState through onResult. The favorite calls reuse
 * onResult, with 1 and 2.
 */
package com.lorsanex.xinhua_ko.window;

import android.content.Context;

import com.google.gson.Gson;
import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.bean.EventBusMessage;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeArticlePresenter extends BaseListPresenter<HomeArticleCallback> {

    private List<EsHomeArticleBean.DataBean.ListBean> articles = new ArrayList<>();
    /**
     * Sent with every list request; it stays null until setCategory is called, so it must be set
     * before the first load.
     */
    String categoryId;
    /**
     * Last code passed to onResult by the list path: 3 after an append and 4 after a refresh. It
     * starts at 0.
     */
    int loadState = 0;
    private Context context;

    public HomeArticlePresenter(Context context, HomeArticleCallback view) {
        super(view);
        this.context = context;
    }

    public List<EsHomeArticleBean.DataBean.ListBean> getArticles() {
        return articles;
    }

    /**
     * Only stores the value; the next loadData call picks it up.
     */
    public void setCategory(String category) {
        this.categoryId = category;
    }

    @Override
    protected void loadData(int pageNum, boolean isRefresh) {
        HomeApi.getHomeList(categoryId, pageNum + "", new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("首页返回数据信息==" + result);
                parseArticles(pageNum, result, isRefresh);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("首页返回数据信息失败==" + errorMsg);
                if (view != null) {
                    // Concatenating with an empty string turns a null message into the text "null"
                    // rather than passing null on.
                    view.onDetailMessage(errorMsg + "");
                }
            }
        }));
    }

    private void parseArticles(int pageNum, String data, boolean isRefresh) {

        EsHomeArticleBean bean = new Gson().fromJson(data, EsHomeArticleBean.class);

        // If the reply has no data or no list, nothing happens: no event is posted, onPageSize is
        // not run and onResult is not sent.
        if (bean != null) {
            if (bean.getData() != null && bean.getData().getList() != null) {
                // The page-1 event is posted whether this is a refresh or a first load, and it
                // goes out before the list changes.
                if (pageNum == 1) {
                    if (bean.getData().getList()!=null &&bean.getData().getList().size()!=0){
                        EventBus.getDefault().post(new EventBusMessage(270, null));
                    }else {
                        EventBus.getDefault().post(new EventBusMessage(269, null));
                    }
                    if (view != null) {
                        view.onArticleLoaded(bean.getData().getXi());
                    }
                }
                if (!isRefresh) {
                    loadState = 3;
                    articles.addAll(bean.getData().getList());
                } else {
                    loadState = 4;
                    articles.clear();
                    articles.addAll(bean.getData().getList());
                }
                // onPageSize is not overridden here, so the end-of-data rule is
                // BaseListPresenter's own.
                onPageSize(bean.getData().getList().size());
                if (view != null) {
                    view.onResult(loadState);
                }
            }
        }
    }

    @Override
    protected void prepareLoad() {
        // The base preparation runs first, then the view is told more pages may be loaded.
        super.prepareLoad();
        if (view!=null){
            view.onLoadMoreState(true);
        }
    }

    /**
     * On success the view is told with onResult(1).
     */
    public void addFavorite(String aid) {
        // Failure goes to onDetailMessage, the same channel the list load uses for errors.
        HomeApi.addCollect(aid, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("收藏成功");
                if (view != null) {
                    view.onResult(1);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("收藏失败");
                if (view != null) {
                    view.onDetailMessage(errorMsg);
                }
            }
        }));
    }

    /**
     * On success the view is told with onResult(2).
     */
    public void removeFavorite(String aid) {
        // Mirrors addFavorite except for the endpoint and the code 2 sent to onResult.
        HomeApi.deleteCollect(aid, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("收藏成功");
                if (view!=null){
                    view.onResult(2);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("收藏失败");
                if (view != null) {
                    view.onDetailMessage(errorMsg);
                }
            }
        }));
    }
}
