package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

/**
 * Stand-in for the 2.x adapter library's MultipleItemRvAdapter: rows bound by the provider
 * registered for their view type, below an optional header; the empty view replaces the rows of
 * an empty list. Positions handed to providers are adapter positions (the header is 0).
 */
public abstract class MultipleItemRvAdapter<T, V extends BaseViewHolder> extends RecyclerView.Adapter<V> {
    private static final int HEADER_VIEW = -1;
    private static final int EMPTY_VIEW = -2;
    private final List<T> data;
    private final SparseArray<BaseItemProvider<T, V>> providers = new SparseArray<>();
    private FrameLayout headerLayout;
    private FrameLayout emptyLayout;

    public MultipleItemRvAdapter(List<T> data) {
        this.data = data;
        // Providers register here in the constructor; in the library, they wait until the subclass
        // calls finishInitialize().
        registerItemProvider();
    }

    protected abstract int getViewType(T item);

    protected abstract void registerItemProvider();

    protected void registerProvider(BaseItemProvider<T, V> provider) {
        providers.put(provider.viewType(), provider);
    }

    public void addHeaderView(View header) {
        headerLayout = show(headerLayout, header, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setEmptyView(View emptyView) {
        emptyLayout = show(emptyLayout, emptyView, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Puts view into its holder layout, made on first use; the list changes when the layout is new. */
    private FrameLayout show(FrameLayout layout, View view, int height) {
        if (layout == null) {
            layout = new FrameLayout(view.getContext());
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            notifyDataSetChanged();
        }
        layout.removeAllViews();
        layout.addView(view);
        return layout;
    }

    private int headerCount() {
        return headerLayout == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        // The header and the empty view show together here; by default the library hides the
        // header while the empty view is shown.
        return headerCount() + (showsEmpty() ? 1 : data.size());
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return showsEmpty() ? EMPTY_VIEW : getViewType(data.get(position - headerCount()));
    }

    @SuppressWarnings("unchecked")
    @Override
    public V onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) {
            return (V) new BaseViewHolder(viewType == HEADER_VIEW ? headerLayout : emptyLayout);
        }
        BaseItemProvider<T, V> provider = providers.get(viewType);
        provider.setContext(parent.getContext());
        return (V) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(provider.layout(), parent, false));
    }

    @Override
    public void onBindViewHolder(V holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
            // Unlike this stub, the library subtracts the header count from the position before
            // calling convert.
            providers.get(viewType).convert(holder, data.get(position - headerCount()), position);
        }
    }
}
