/*
 * Runs a paged keyword search and keeps the hits in one list that the view reads through
 * getResults. search stores the key, clears results, marks loading and starts the inherited load.
 * loadData sends the page and keyword through a HomeApi built on the presenter's disposable. It
 * appends the hits, runs onPageSize and gives the view the total from getSize. The loading flag is
 * handed to CallbackSubscriber and cleared when a reply or failure arrives.
 */
package com.lorsanex.xinhua_ko.window;

import com.google.gson.Gson;
import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.bean.home.EsHomeSearchBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenter extends BaseListPresenter<SearchPresenter.SearchView> {

    List<EsHomeSearchBean.DataBean.ListBean> results = new ArrayList<>();
    private HomeApi requestHelper;
    /**
     * True from search until the next reply or failure. Its value at request time is handed to
     * CallbackSubscriber.
     */
    private boolean loading = false;
    /**
     * Stays null until search is called; getKeyword turns null into an empty string.
     */
    private String keyword;//搜索关键字
    /**
     * Size of the first non-empty page; -1 until set. search does not reset it, so a new keyword
     * is judged against the first search's page size.
     */
    private int firstPageSize = -1;


    public SearchPresenter(SearchView view) {
        super(view);
        requestHelper = new HomeApi(disposable);
    }

    public List<EsHomeSearchBean.DataBean.ListBean> getResults() {
        return results;
    }

    public void search(String key) {
        this.keyword = key;
        results.clear();
        // Called without a null check, so search needs a live view.
        view.setLoading(true);
        loading = true;
        load();
    }

    public String getKeyword() {
        if (keyword == null) {
            keyword = "";
        }
        return keyword;
    }


    @Override
    protected void loadData(int pageNum, boolean isRefresh) {
        requestHelper.searchHome(pageNum, keyword, new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("首页首页结果==" + result);
                EsHomeSearchBean bean = new Gson().fromJson(result, EsHomeSearchBean.class);
                // A reply without data or list is a page with nothing in it.
                if (bean != null && bean.getData() != null && bean.getData().getList() != null) {
                    if (isRefresh) {
                        // Only a refresh empties the list here; search has already cleared it
                        // before its first load.
                        results.clear();
                    }
                    if (listView != null) {
                        listView.isShowLoadLayout(true);
                    }
                    results.addAll(bean.getData().getList());
                    onPageSize(bean.getData().getList().size());
                    if (view != null) {
                        view.setLoading(false);
                        // Reports the server's total count, not the size of this page.
                        view.onResultCount(bean.getData().getSize());
                    }
                } else {
                    onPageSize(0);
                    if (view != null) {
                        view.setLoading(false);
                    }
                }
                loading = false;
            }

            @Override
            public void onFault(String errorMsg) {
                if (view != null) {
                    // The loading spinner is not switched off here; only onSearchFailed is sent.
                    view.onSearchFailed();
                }
                loading = false;
            }
        }, loading));
    }

    /**
     * Example: a first page of 10 stores 10 and keeps loading open. A page of 3 later differs and
     * is under 10, so no-more-data is set. A reply with no list comes in as 0 and ends paging.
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


    public interface SearchView {
        void onSearchFailed();

        void setLoading(boolean loading);

        void onResultCount(int count);
    }
}
