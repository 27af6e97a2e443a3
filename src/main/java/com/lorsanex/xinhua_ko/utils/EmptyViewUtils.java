package com.lorsanex.xinhua_ko.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.library.MySmartRefreshLayout;
import com.lorsanex.xinhua_ko.R;

/**
 * Views a list shows in place of its rows.
 */
public class EmptyViewUtils {
    /**
     * The load-failed view; its retry button refreshes the list.
     */
    public static View getErrorView(Context context, MySmartRefreshLayout refreshLayout) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_error, null, false);
        view.findViewById(R.id.btn_error_retry).setOnClickListener(v -> refreshLayout.autoRefresh());
        return view;
    }
}
