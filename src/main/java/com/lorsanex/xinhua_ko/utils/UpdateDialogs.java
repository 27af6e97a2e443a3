/*
 * Dialog fragment for a newer version: newInstance puts the version data in the arguments,
 * onCreateView reads it back into the name and notes, update opens the store page and then
 * dismisses, and close only dismisses.
 */
package com.lorsanex.xinhua_ko.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.lorsanex.xinhua_ko.BaseDialog;
import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.bean.VersionUpdateBean;

/**
 * Tells of a newer version: its name and notes, "update" opens the store page, close dismisses.
 */
public class UpdateDialogs extends BaseDialog {

    /**
     * Passing data through the arguments bundle lets the framework rebuild the dialog with it
     * after recreation; a dialog made without newInstance fails in requireArguments.
     */
    public static UpdateDialogs newInstance(VersionUpdateBean.DataBean data) {
        Bundle args = new Bundle();
        args.putSerializable("data", data);
        UpdateDialogs dialog = new UpdateDialogs();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        VersionUpdateBean.DataBean data = (VersionUpdateBean.DataBean) requireArguments().getSerializable("data");
        ((TextView) view.findViewById(R.id.tv_update_version)).setText(getString(R.string.update_version, data.getVersionName()));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(data.getContent());
        view.findViewById(R.id.btn_update).setOnClickListener(v -> openStore());
        view.findViewById(R.id.btn_update_close).setOnClickListener(v -> dismiss());
        return view;
    }

    private void openStore() {
        try {
            // With no store app installed startActivity throws, and a toast explains instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorsanex.xinhua_ko")));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(getString(R.string.no_market));
        }
        // Runs on both paths, so the dialog closes whether or not the store opened.
        dismiss();
    }
}
