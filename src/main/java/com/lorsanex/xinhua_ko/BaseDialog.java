/*
 * Base dialog fragment that inflates its layout and finds the matching view binding class by
 * reflection, then sizes and places the window in onStart. getBinding stores the gravity that
 * onStart applies, so it must run when the view is created, before onStart.
 */
package com.lorsanex.xinhua_ko;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * A dialog placed at a gravity, full width when isFull() or wrapped otherwise, with the window
 * animation of setAnim().
 */
public abstract class BaseDialog extends DialogFragment {
    private int gravity;

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }

    /**
     * Inflates the layout and binds it through its generated binding class in the databinding
     * package (dialog_guild_layout gives DialogGuildLayoutBinding).
     */
    @SuppressWarnings("unchecked")
    protected <T> T getBinding(LayoutInflater inflater, ViewGroup container, int gravity, int layoutId) {
        this.gravity = gravity;
        View view = inflater.inflate(layoutId, container, false);
        StringBuilder name = new StringBuilder();
        // Each underscore-separated part of the layout's resource name is capitalized and the
        // parts are joined: dialog_guild_layout becomes DialogGuildLayout, then
        // DialogGuildLayoutBinding.
        for (String part : getResources().getResourceEntryName(layoutId).split("_")) {
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            // The class must sit in this package's databinding subpackage and have a static
            // bind(View). Any lookup or call failure is rethrown as IllegalStateException.
            return (T) Class.forName(BaseDialog.class.getPackage().getName() + ".databinding." + name + "Binding")
                    .getMethod("bind", View.class).invoke(null, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // Width follows isFull; height always wraps the content.
            window.setLayout(isFull() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(setAnim());
        }
    }

    protected boolean isFull() {
        return true;
    }

    protected int setAnim() {
        return 0;
    }
}
