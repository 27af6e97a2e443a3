/*
 * Keeps a local, type-1 history list from HistoryManager in step with the view. Each call that
 * changes storage (addHistory, removeHistory, clearHistory) then runs loadHistory. loadHistory
 * re-queries all type-1 rows, reverses them into the shared list and calls onHistoryChanged.
 */
package com.lorsanex.xinhua_ko.window;

import com.broken.gen.entity.HistoryItem;
import com.lorsanex.xinhua_ko.base.BasePresenter;
import com.lorsanex.xinhua_ko.mvp.model.SubscriptionModel;
import com.lorsanex.xinhua_ko.utils.HistoryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LocalHistoryPresenter extends BasePresenter<LocalHistoryPresenter.HistoryView> {

    /**
     * The same list object is kept and refilled in place, so a reference taken from getHistory
     * stays current.
     */
    List<HistoryItem> history = new ArrayList<>();
    private SubscriptionModel model;

    public LocalHistoryPresenter(HistoryView view) {
        super(view);
        model = new SubscriptionModel(disposable);
    }

    public List<HistoryItem> getHistory() {
        return history;
    }

    public void reload() {
        loadHistory();
    }

    private void loadHistory() {
        // The queried order is reversed, so the rows returned last show first.
        List<HistoryItem> data = HistoryManager.Companion.getInstance().queryByType(1);
        Collections.reverse(data);
        history.clear();
        history.addAll(data);
        // The view is not null-checked here, so it must be non-null whenever any of these methods
        // run.
        view.onHistoryChanged();
    }

    public void addHistory(String newItem) {
        HistoryManager.Companion.getInstance().insert(newItem, 1);
        loadHistory();
    }

    public void removeHistory(HistoryItem item) {
        HistoryManager.Companion.getInstance().delete(item);
        loadHistory();
    }

    /**
     * Removes every type-1 row, then reloads, which leaves the list empty and still notifies the
     * view.
     */
    public void clearHistory() {
        HistoryManager.Companion.getInstance().deleteByType(1);
        loadHistory();
    }


    public interface HistoryView {
        void onHistoryChanged();
    }
}
