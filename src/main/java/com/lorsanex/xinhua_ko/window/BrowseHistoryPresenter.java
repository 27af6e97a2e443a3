/*
 * Loads pages of browsing history from the server and keeps them in one list that the view reads
 * through getBrowseHistory. loadData overrides BaseListPresenter's hook and takes a page number
 * and a refresh flag. parseHistory turns the reply into a bean, then either appends the page or
 * replaces the list, and calls the view's onStart. onPageSize works out from each appended page's
 * size whether more pages remain and sets the list view's no-more-data and load-layout state.
 */
package com.lorsanex.xinhua_ko.window;

import com.google.gson.Gson;
import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.bean.home.EsBrowseHistoryListBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.LoadCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryPresenter extends BaseListPresenter<LoadCallback> {

    /**
     * Grows across load-more pages and is emptied only when a refresh reply with data arrives.
     */
    private List<EsBrowseHistoryListBean.DataBean> browseHistory = new ArrayList<>();
    /**
     * Size of the first non-empty page passed to onPageSize; -1 means none seen yet. Nothing here
     * resets it, including a refresh.
     */
    private int firstPageSize = -1;

    public BrowseHistoryPresenter(LoadCallback view) {
        super(view);
    }

    public List<EsBrowseHistoryListBean.DataBean> getBrowseHistory() {
        return browseHistory;
    }

    @Override
    protected void loadData(int pageNum, boolean isRefresh) {
        LogUtils.log("pageNum", pageNum + "");
        // The page number goes to the API as a decimal string, so page 2 is sent as "2".
        HomeApi.getBrowseHistory2(pageNum + "", new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("历史浏览记录列表==onSuccess==" + result);
                parseHistory(result, isRefresh);
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.log("历史浏览列表==onFault==" + errorMsg);
                if (view != null) {
                    view.onFail(errorMsg);
                }
            }
        }));
    }

    private void parseHistory(String result, boolean isRefresh) {

        EsBrowseHistoryListBean bean = new Gson().fromJson(result, EsBrowseHistoryListBean.class);

        LogUtils.print("EsBrowseHistoryListBean：", String.valueOf(bean));
        LogUtils.print("EsBrowseHistoryListBean：", "" + (bean != null && bean.getData() != null ? bean.getData().size() : 0));

        if (bean != null) {
            if (bean.getData() != null) {
                // Only load-more replies reach onPageSize; a refresh replaces the list and shows
                // the load layout without checking for the end of data.
                if (!isRefresh) {
                    browseHistory.addAll(bean.getData());
                    onPageSize(bean.getData().size());
                } else {
                    browseHistory.clear();
                    listView.isShowLoadLayout(true);
                    browseHistory.addAll(bean.getData());
                }

            }
        }
        // Runs even when parsing gave nothing.
        if (view != null) {
            view.onStart();
        }
    }

    /**
     * Worked cases: a first load-more page of 10 stores 10 and keeps loading open. A later page of
     * 10 only finishes. A page of 4 differs from 10 and is under 10, so no-more-data is set. A
     * page of 12 differs but is not under 10, so it only finishes. An empty page always ends
     * loading.
     */
    @Override
    protected void onPageSize(int size) {
        if (size == 0) {
            if (listView != null) {
                listView.onNoMoreData(true);//到底了
                listView.finish();
                listView.isShowLoadLayout(false);

            }
        } else if (firstPageSize == -1) {
            firstPageSize = size;
            if (listView != null) {
                listView.onNoMoreData(false);
                listView.finish();
                listView.isShowLoadLayout(true);

            }
        } else if (firstPageSize != size && size < 10) {
            if (listView != null) {
                listView.onNoMoreData(true);
                listView.finish();
                listView.isShowLoadLayout(false);
            }
        } else if (listView != null) {
            listView.finish();
        }
    }

}
