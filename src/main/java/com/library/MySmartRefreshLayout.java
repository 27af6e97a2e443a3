/*
 * A SmartRefreshLayout with the classic header and footer that serves as a presenter's
 * RefreshView. Pull and load-more gestures call into the presenter, and the presenter reports back
 * through finish and onNoMoreData.
 */
package com.library;

import android.content.Context;
import android.util.AttributeSet;

import com.lorsanex.xinhua_ko.base.BaseListPresenter;
import com.lorsanex.xinhua_ko.refresh.RefreshView;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh layout that hands pull-to-refresh and load-more to a list presenter.
 */
public class MySmartRefreshLayout extends SmartRefreshLayout implements RefreshView {

    public MySmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRefreshHeader(new ClassicsHeader(context));
        setRefreshFooter(new ClassicsFooter(context));
    }

    public void setMyOnLoadMoreListener(BaseListPresenter<?> presenter) {
        // Setting listView is what lets BaseListPresenter.onPageSize end the loading and flag the
        // last page; without it, onPageSize skips both calls.
        presenter.listView = this;
        setOnRefreshListener(layout -> presenter.refresh());
        setOnLoadMoreListener(layout -> presenter.load());
    }

    @Override
    public void isShowLoadLayout(boolean isShow) {
        setEnableLoadMore(isShow);
    }

    @Override
    public void finish() {
        // Ends both a refresh and a load-more, so one call serves whichever gesture started the
        // load.
        finishRefresh();
        finishLoadMore();
    }

    @Override
    public void onNoMoreData(boolean isnoMoreData) {
        setNoMoreData(isnoMoreData);
    }
}
