/*
 * Browsing-history screen: BrowseHistoryPresenter loads pages and is the load-more listener, while
 * DeleteHistoryPresenter clears the history on the server and reports to this activity as
 * ActionCallback. The adapter reads the presenter's list directly, so showHistory only redraws,
 * finishes the refresh layout and toggles the empty label.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.home.EsBrowseHistoryListBean;
import com.lorsanex.xinhua_ko.callback.ActionCallback;
import com.lorsanex.xinhua_ko.callback.LoadCallback;
import com.lorsanex.xinhua_ko.ui.home.search.SearchListActivity;
import com.lorsanex.xinhua_ko.window.BrowseHistoryPresenter;
import com.lorsanex.xinhua_ko.window.DeleteHistoryPresenter;

import java.util.List;

/**
 * The articles opened before, with refresh and load more, and a button that clears them all. The
 * list's callback is its own object, as LoadCallback.onStart would clash with Activity.onStart.
 */
public class BrowseHistoryActivity extends BaseActivity implements ActionCallback {
    private MySmartRefreshLayout refresh_layout;
    private TextView tv_empty;
    private BrowseHistoryPresenter presenter;
    private DeleteHistoryPresenter deletePresenter;
    private SearchListActivity.RowAdapter<EsBrowseHistoryListBean.DataBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.browse_history);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.browse_history_empty);
        refresh_layout = findViewById(R.id.refresh_layout);
        // Each onStart from the presenter redraws the list through showHistory; onFail stops the
        // refresh layout and shows the message as a toast.
        presenter = new BrowseHistoryPresenter(new LoadCallback() {
            @Override
            public void onStart() {
                showHistory();
            }

            @Override
            public void onFail(String msg) {
                refresh_layout.finish();
                ToastUtils.show(msg);
            }
        });
        deletePresenter = new DeleteHistoryPresenter(this);
        adapter = new SearchListActivity.RowAdapter<EsBrowseHistoryListBean.DataBean>() {
            @Override
            protected List<EsBrowseHistoryListBean.DataBean> items() {
                // Read live, so clearing this list in onEnd also empties the adapter.
                return presenter.getBrowseHistory();
            }

            @Override
            protected void bind(View row, EsBrowseHistoryListBean.DataBean item) {
                SearchListActivity.showArticle(row, item.getTitle(), item.getPublishTime(), item.isIsLink(), item.getUuid(), item.getContent());
            }
        };
        SearchListActivity.showList(findViewById(R.id.rv_list), adapter);
        refresh_layout.setMyOnLoadMoreListener(presenter);
        View clear = findViewById(R.id.tv_clear);
        clear.setVisibility(View.VISIBLE);
        // Clearing goes to the server first; the local list only empties in onEnd.
        clear.setOnClickListener(v -> deletePresenter.deleteHistory());
    }

    @Override
    protected void initData() {
        super.initData();
        // The first page is requested as soon as the screen has its views.
        presenter.refresh();
    }

    @Override
    public void onEnd() {
        // Empties the presenter's own list in place instead of reloading, so the screen shows the
        // empty label straight away.
        presenter.getBrowseHistory().clear();
        showHistory();
    }

    @Override
    public void onFailure(String msg) {
        // A failed clear leaves the list as it was and only shows the message.
        ToastUtils.show(msg);
    }

    private void showHistory() {
        adapter.notifyDataSetChanged();
        // Called on every redraw, so any pull or load-more indicator stops once data or a clear
        // arrives.
        refresh_layout.finish();
        tv_empty.setVisibility(presenter.getBrowseHistory().isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are released with the screen.
        presenter.destroy();
        deletePresenter.destroy();
    }
}
