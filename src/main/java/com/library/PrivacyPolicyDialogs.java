/*
 * Shows a privacy dialog that cannot be cancelled. Agree stores the "isFirst" flag, reports the
 * grant to MobSDK and closes the dialog; refuse hands control to the page through DismissDialogs.
 * The page must set the callback with setDismissDialogs before refuse is pressed.
 */
package com.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lorsanex.xinhua_ko.R;
import com.lorsanex.xinhua_ko.utils.SharedPrefs;
import com.mob.MobSDK;

/**
 * First-run privacy dialog: agreeing remembers it and reports the grant, refusing asks the page to close.
 */
public class PrivacyPolicyDialogs extends DialogFragment implements View.OnClickListener {

    public interface DismissDialogs {
        void finishPage();
    }

    private DismissDialogs dismissDialogs;

    public void setDismissDialogs(DismissDialogs dismissDialogs) {
        this.dismissDialogs = dismissDialogs;
    }

    public void show(FragmentManager manager) {
        show(manager, "PrivacyPolicyDialogs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back presses and outside touches do nothing, so only the two buttons can end the dialog.
        setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        view.findViewById(R.id.btn_agree).setOnClickListener(this);
        view.findViewById(R.id.btn_refuse).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_agree) {
            SharedPrefs.getInstance(requireContext()).putBoolean("isFirst", true);
            MobSDK.submitPolicyGrantResult(true, null);
            dismiss();
        } else if (dismissDialogs != null) {
            dismissDialogs.finishPage();
        }
    }
}
