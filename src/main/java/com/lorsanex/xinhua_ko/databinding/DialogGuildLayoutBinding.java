/*
 * View binding for dialog_guild_layout. bind looks up the nine guide text views and the close
 * image by id, fails if any is missing, and exposes them as public final fields, with the root
 * returned by getRoot. BaseDialog.getBinding finds this class by name and calls bind through
 * reflection.
 */
package com.lorsanex.xinhua_ko.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsanex.xinhua_ko.R;

/**
 * View binding of layout dialog_guild_layout.
 */
public final class DialogGuildLayoutBinding {
    private final LinearLayout rootView;
    public final ImageView ivClose;
    public final TextView guideItem1;
    public final TextView guideItem2;
    public final TextView guideItem3;
    public final TextView guideItem4;
    public final TextView guideItem5;
    public final TextView guideItem6;
    public final TextView guideItem7;
    public final TextView guideItem8;
    public final TextView guideItem9;

    private DialogGuildLayoutBinding(LinearLayout rootView, ImageView ivClose, TextView[] items) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.guideItem1 = items[0];
        this.guideItem2 = items[1];
        this.guideItem3 = items[2];
        this.guideItem4 = items[3];
        this.guideItem5 = items[4];
        this.guideItem6 = items[5];
        this.guideItem7 = items[6];
        this.guideItem8 = items[7];
        this.guideItem9 = items[8];
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogGuildLayoutBinding bind(View rootView) {
        // Order matters: the nine guide items fill indexes 0 to 8, and the close button is index
        // 9.
        int[] ids = {R.id.guide_item1, R.id.guide_item2, R.id.guide_item3, R.id.guide_item4, R.id.guide_item5,
                R.id.guide_item6, R.id.guide_item7, R.id.guide_item8, R.id.guide_item9, R.id.iv_close};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = rootView.findViewById(ids[i]);
            if (views[i] == null) {
                // A missing view fails at once with its full resource name instead of leaving a
                // null field.
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        TextView[] items = new TextView[9];
        System.arraycopy(views, 0, items, 0, 9);
        // The casts throw ClassCastException if the root is not a LinearLayout or the close view
        // is not an ImageView.
        return new DialogGuildLayoutBinding((LinearLayout) rootView, (ImageView) views[9], items);
    }
}
