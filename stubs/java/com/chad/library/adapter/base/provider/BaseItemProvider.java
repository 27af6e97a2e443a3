package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

/** Stand-in for the 2.x adapter library's BaseItemProvider: binds the rows of one view type. */
public abstract class BaseItemProvider<T, V extends BaseViewHolder> {
    /** The list's context, set by the adapter when it creates a row. */
    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public abstract void convert(V helper, T data, int position);

    public abstract int layout();

    public abstract int viewType();
}
