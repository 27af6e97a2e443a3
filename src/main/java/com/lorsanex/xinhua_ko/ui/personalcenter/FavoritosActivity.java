/*
 * Favorites screen: FavoritesPresenter loads pages, acts as load-more listener and reports through
 * HomeArticleCallback, of which only onArticleStart and onDetailMessage act here. Removing a
 * favorite sends its uuid through a new ArticlePresenter, and only on success edits the local
 * list, redraws and posts an EventBus message for other screens.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.view.View;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.EventBusMessage;
import com.lorsanex.xinhua_ko.bean.home.EsFavoritosListBean;
import com.lorsanex.xinhua_ko.bean.home.EsHomeArticleBean;
import com.lorsanex.xinhua_ko.callback.DataCallback;
import com.lorsanex.xinhua_ko.callback.HomeArticleCallback;
import com.lorsanex.xinhua_ko.ui.home.search.SearchListActivity;
import com.lorsanex.xinhua_ko.window.ArticlePresenter;
import com.lorsanex.xinhua_ko.window.FavoritesPresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The favorites list with refresh and load more; a row's remove button takes it off the server and
 * the list, and tells the feed.
 */
public class FavoritosActivity extends BaseActivity implements HomeArticleCallback {
    private MySmartRefreshLayout refresh_layout;
    private TextView tv_empty;
    private FavoritesPresenter presenter;
    private SearchListActivity.RowAdapter<EsFavoritosListBean.DataBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_list;
    }

    @Override
    protected void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.favorites);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tv_empty = findViewById(R.id.tv_empty);
        tv_empty.setText(R.string.favorites_empty);
        refresh_layout = findViewById(R.id.refresh_layout);
        presenter = new FavoritesPresenter(this);
        adapter = new SearchListActivity.RowAdapter<EsFavoritosListBean.DataBean>() {
            @Override
            protected List<EsFavoritosListBean.DataBean> items() {
                // Live list owned by the presenter; remove edits it in place, so the adapter sees
                // the change on the next notify.
                return presenter.getFavorites();
            }

            @Override
            protected void bind(View row, EsFavoritosListBean.DataBean item) {
                SearchListActivity.showArticle(row, item.getTitle(), item.getPublishTime(), item.isIsLink(), item.getUuid(), item.getContent());
                View remove = row.findViewById(R.id.tv_row_remove);
                remove.setVisibility(View.VISIBLE);
                // The listener captures this row's item, so a rebound row removes the item it now
                // shows.
                remove.setOnClickListener(v -> remove(item));
            }
        };
        SearchListActivity.showList(findViewById(R.id.rv_list), adapter);
        refresh_layout.setMyOnLoadMoreListener(presenter);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.refresh();
    }

    /**
     * Once the server confirms, the entry leaves the list and the feed is told to refresh.
     */
    private void remove(EsFavoritosListBean.DataBean item) {
        // A fresh ArticlePresenter per tap submits the uuid; its callback, not the list presenter,
        // reports the outcome.
        new ArticlePresenter(new DataCallback() {
            @Override
            public void onDataLoaded(String response) {
                // Removal uses the item object from the row, so it matches by the bean's equals;
                // onArticleStart then redraws and updates the empty label.
                presenter.getFavorites().remove(item);
                onArticleStart();
                // Event code 268 with no payload goes on the default bus; its subscribers are not
                // in this screen.
                EventBus.getDefault().post(new EventBusMessage(268, null));
            }

            @Override
            public void onDataError(String msg) {
                // On failure the row stays and only a toast appears.
                ToastUtils.show(msg);
            }
        }).submit(item.getUuid());
    }

    @Override
    public void onArticleStart() {
        // Used both as the presenter's callback and after a local removal: redraw, stop refresh
        // and load more, and show the empty text when no favorite is left.
        adapter.notifyDataSetChanged();
        refresh_layout.finish();
        tv_empty.setVisibility(presenter.getFavorites().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Left empty: this screen needs no article detail, load-more state or result code from the
     * presenter.
     */
    @Override
    public void onArticleLoaded(EsHomeArticleBean.DataBean.XiBean xiBean) {
    }

    @Override
    public void onLoadMoreState(boolean hasMore) {
    }

    @Override
    public void onResult(int code) {
    }

    @Override
    public void onDetailMessage(String msg) {
        // An error message also ends the refresh so the indicator does not keep spinning.
        refresh_layout.finish();
        ToastUtils.show(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the list presenter is held and released here.
        presenter.destroy();
    }
}
