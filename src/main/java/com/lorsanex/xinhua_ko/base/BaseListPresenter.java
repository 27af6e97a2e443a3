package com.lorsanex.xinhua_ko.base;

import com.lorsanex.xinhua_ko.refresh.RefreshView;

/**
 * Paged list: refresh() loads page 1 and replaces the list, load() loads the next page and appends.
 * listView is the refresh layout the presenter was handed to.
 */
public abstract class BaseListPresenter<V> extends BasePresenter<V> {
    public static final int PAGE_SIZE = 20;
    public RefreshView listView;
    protected int pageNum = 0;

    public BaseListPresenter(V view) {
        super(view);
    }

    public void refresh() {
        pageNum = 1;
        loadData(pageNum, true);
    }

    public void load() {
        prepareLoad();
        loadData(pageNum, false);
    }

    protected void prepareLoad() {
        pageNum++;
    }

    protected abstract void loadData(int pageNum, boolean isRefresh);

    /**
     * A page shorter than PAGE_SIZE is the last one.
     */
    protected void onPageSize(int size) {
        if (listView != null) {
            listView.finish();
            listView.onNoMoreData(size < PAGE_SIZE);
        }
    }
}
