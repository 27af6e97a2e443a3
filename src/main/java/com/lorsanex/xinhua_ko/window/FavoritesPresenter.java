/*
 * Loads pages of the user's favorites and keeps them in one list that the view reads through
 * getFavorites. loadData overrides BaseListPresenter's hook and sends the page number to
 * HomeApi.getMyFavoriteList. parseFavorites either appends the page or replaces the list, then
 * calls the view's onArticleStart. onPageSize decides from each appended page's size whether
 * paging has ended.
 */
package com.lorsanex.xinhua_ko.window;

import com.google.gson.Gson;
import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.bean.home.EsFavoritosListBean;
import com.lorsanex.xinhua_ko.home.HomeApi;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.networks.http.CallbackSubscriber;
import com.lorsanex.xinhua_ko.networks.http.ResultCallback;
import com.lorsanex.xinhua_ko.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FavoritesPresenter extends BaseListPresenter<HomeArticleCallback> {

    /**
     * Grows across load-more pages and is cleared only by a refresh reply that carries data.
     */
    private List<EsFavoritosListBean.DataBean> favorites = new ArrayList<>();
    /**
     * Size of the first non-empty load-more page; -1 until one arrives, and never reset
     * afterwards.
     */
    private int firstPageSize = -1;


    public FavoritesPresenter(HomeArticleCallback view) {
        super(view);
    }

    public List<EsFavoritosListBean.DataBean> getFavorites() {
        return favorites;
    }

    @Override
    protected void loadData(int pageNum, boolean isRefresh) {
        HomeApi.getMyFavoriteList(pageNum + "", new CallbackSubscriber(new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtils.log("收藏列表==onSuccess==" + result);
                parseFavorites(result, isRefresh);
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed load goes only to onDetailMessage; onArticleStart is not called, so the
                // list is left as it was.
                LogUtils.log("收藏列表==onFault==" + errorMsg);
                if (view != null) {
                    view.onDetailMessage(errorMsg);
                }
            }
        }));
    }

    private void parseFavorites(String result, boolean isRefresh) {

        EsFavoritosListBean bean = new Gson().fromJson(result, EsFavoritosListBean.class);
        if (bean != null) {
            if (bean.getData() != null) {
                // Only load-more replies run the end-of-data check; a refresh swaps the contents
                // and shows the load layout.
                if (!isRefresh) {
                    favorites.addAll(bean.getData());
                    onPageSize(bean.getData().size());
                } else {
                    favorites.clear();
                    listView.isShowLoadLayout(true);
                    favorites.addAll(bean.getData());
                }
            }
        }
        // Runs whether or not the reply held data, so the view refreshes even after an empty or
        // null page.
        if (view != null) {
            view.onArticleStart();
        }
    }

    /**
     * Example: a first page of 10 stores 10 and keeps loading open. A later page of 10 just
     * finishes. A page of 7 differs and is under 10, so no-more-data is set. A page of 0 always
     * sets it.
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
