/*
 * Search screen driven by two presenters: LocalHistoryPresenter keeps the saved keywords and
 * SearchPresenter fetches paged results, each calling back into this activity. Both RowAdapters
 * read their presenter's list on every count and bind, so after a callback a notifyDataSetChanged
 * plus showLists is all the screen needs. Each search replaces the SearchPresenter and registers
 * the new one for load more, while showLists decides from the two lists whether results, history
 * or neither is visible.
 */
package com.lorsanex.xinhua_ko.ui.home.search;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.broken.gen.entity.HistoryItem;
import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.BaseActivity;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.home.EsHomeSearchBean;
import com.lorsanex.xinhua_ko.push.LinkPushActivity;
import com.lorsanex.xinhua_ko.ui.home.home_details.HomeDetailsActivity;
import com.lorsanex.xinhua_ko.utils.TimeUtils;
import com.lorsanex.xinhua_ko.window.LocalHistoryPresenter;
import com.lorsanex.xinhua_ko.window.SearchPresenter;

import java.util.Collections;
import java.util.List;

/**
 * Keyword search: the search history while there are no results, then the results with load more.
 */
public class SearchListActivity extends BaseActivity implements SearchPresenter.SearchView, LocalHistoryPresenter.HistoryView {
    private EditText et_search;
    private TextView tv_loading;
    private TextView tv_search_failed;
    private TextView tv_result_count;
    private View ll_history;
    private MySmartRefreshLayout refresh_layout;
    private LocalHistoryPresenter historyPresenter;
    /**
     * Null until the first search; resultAdapter and onDestroy both check for that.
     */
    private SearchPresenter searchPresenter;
    private RowAdapter<HistoryItem> historyAdapter;
    private RowAdapter<EsHomeSearchBean.DataBean.ListBean> resultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    protected void initView() {
        super.initView();
        et_search = findViewById(R.id.et_search);
        tv_loading = findViewById(R.id.tv_loading);
        tv_search_failed = findViewById(R.id.tv_search_failed);
        tv_result_count = findViewById(R.id.tv_result_count);
        ll_history = findViewById(R.id.ll_history);
        refresh_layout = findViewById(R.id.refresh_layout);
        historyPresenter = new LocalHistoryPresenter(this);
        historyAdapter = new RowAdapter<HistoryItem>() {
            @Override
            protected List<HistoryItem> items() {
                return historyPresenter.getHistory();
            }

            @Override
            protected void bind(View row, HistoryItem item) {
                ((TextView) row.findViewById(R.id.tv_row_title)).setText(item.getText());
                // History rows reuse the article row layout, so the time is hidden and the remove
                // button shown.
                row.findViewById(R.id.tv_row_time).setVisibility(View.GONE);
                View remove = row.findViewById(R.id.tv_row_remove);
                remove.setVisibility(View.VISIBLE);
                remove.setOnClickListener(v -> historyPresenter.removeHistory(item));
                // Puts the word back in the box and searches it again, which also adds it to
                // history again through search.
                row.setOnClickListener(v -> {
                    et_search.setText(item.getText());
                    search();
                });
            }
        };
        resultAdapter = new RowAdapter<EsHomeSearchBean.DataBean.ListBean>() {
            @Override
            protected List<EsHomeSearchBean.DataBean.ListBean> items() {
                // Before any search there is no presenter, so the empty list keeps showLists from
                // showing the results area.
                return searchPresenter == null ? Collections.emptyList() : searchPresenter.getResults();
            }

            @Override
            protected void bind(View row, EsHomeSearchBean.DataBean.ListBean item) {
                showArticle(row, item.getTitle(), item.getPublishTime(), item.isIsLink(), item.getUuid(), item.getContent());
            }
        };
        showList(findViewById(R.id.rv_history), historyAdapter);
        showList(findViewById(R.id.rv_result), resultAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        historyPresenter.reload();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.tv_clear_history).setOnClickListener(v -> historyPresenter.clearHistory());
        et_search.setOnEditorActionListener((v, actionId, event) -> {
            // Only the keyboard's search action is handled; returning false leaves other actions
            // to the default handling, and true consumes the search action.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search();
            return true;
        });
    }

    /**
     * Searches the typed word with a new presenter, so paging starts again at page 1.
     */
    private void search() {
        String key = et_search.getText().toString().trim();
        // A blank or whitespace-only entry is ignored, so nothing is saved or sent.
        if (key.isEmpty()) {
            return;
        }
        // The word is saved before the request, so it stays in history even if the search fails.
        historyPresenter.addHistory(key);
        if (searchPresenter != null) {
            // The old presenter is destroyed before it is replaced; the new one is also set as the
            // load-more listener so paging follows the current keyword.
            searchPresenter.destroy();
        }
        searchPresenter = new SearchPresenter(this);
        refresh_layout.setMyOnLoadMoreListener(searchPresenter);
        searchPresenter.search(key);
    }

    /**
     * The history shows while there are no results, and only when it holds a word.
     */
    private void showLists() {
        // Example: no results and a history holding one word shows only the history; no results
        // and an empty history hides both; any result hides the history whatever it holds.
        boolean results = !resultAdapter.items().isEmpty();
        refresh_layout.setVisibility(results ? View.VISIBLE : View.GONE);
        ll_history.setVisibility(results || historyPresenter.getHistory().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onHistoryChanged() {
        historyAdapter.notifyDataSetChanged();
        showLists();
    }

    @Override
    public void setLoading(boolean loading) {
        tv_loading.setVisibility(loading ? View.VISIBLE : View.GONE);
        // Any loading change clears an earlier failure message.
        tv_search_failed.setVisibility(View.GONE);
        // When a search starts, the old count is hidden and the lists are redrawn from the new
        // presenter's results.
        if (loading) {
            tv_result_count.setVisibility(View.GONE);
            resultAdapter.notifyDataSetChanged();
            showLists();
        }
    }

    @Override
    public void onResultCount(int count) {
        // The count is put into the search_count string resource, and the result list is redrawn
        // from the presenter's current results.
        tv_result_count.setText(getString(R.string.search_count, count));
        tv_result_count.setVisibility(View.VISIBLE);
        resultAdapter.notifyDataSetChanged();
        showLists();
    }

    @Override
    public void onSearchFailed() {
        tv_loading.setVisibility(View.GONE);
        tv_search_failed.setVisibility(View.VISIBLE);
        // Ends any running load-more so the layout is not left spinning after a failed page.
        refresh_layout.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        historyPresenter.destroy();
        // Only destroyed if a search ever created it.
        if (searchPresenter != null) {
            searchPresenter.destroy();
        }
    }

    /**
     * Shared with the personal-centre lists: gives the list a vertical LinearLayoutManager and
     * then the adapter.
     */
    public static void showList(RecyclerView list, RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
    }

    /**
     * Fills an article row with title and time; a tap opens the article page, or the link page for
     * a link.
     */
    public static void showArticle(View row, String title, long time, boolean isLink, String uuid, String url) {
        ((TextView) row.findViewById(R.id.tv_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.tv_row_time)).setText(TimeUtils.formatTime(time));
        row.setOnClickListener(v -> {
            // Link rows open LinkPushActivity with the URL in "content"; other rows open
            // HomeDetailsActivity with only the uuid. The tapped view's own context starts the
            // activity.
            Intent intent = new Intent(v.getContext(), isLink ? LinkPushActivity.class : HomeDetailsActivity.class);
            intent.putExtra("uuid", uuid);
            if (isLink) {
                intent.putExtra("content", url);
            }
            v.getContext().startActivity(intent);
        });
    }

    /**
     * Rows of item_article_row over the list items() gives; bind fills one row.
     */
    public abstract static class RowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Read on every getItemCount and onBindViewHolder without copying, so it must return the
         * list the presenter updates, and never null.
         */
        protected abstract List<T> items();

        protected abstract void bind(View row, T item);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // One view type only: every row inflates item_article_row, and bind decides which of
            // its children show.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Position indexes straight into items(), so the list must not change between a count
            // and a bind without a notifyDataSetChanged.
            bind(holder.itemView, items().get(position));
        }

        @Override
        public int getItemCount() {
            return items().size();
        }
    }
}
