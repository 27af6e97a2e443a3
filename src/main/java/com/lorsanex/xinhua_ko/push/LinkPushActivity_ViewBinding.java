/*
 * Connects LinkPushActivity's es_title field to the view with id es_title, found in the activity's
 * decor view by default, and clears that field again on unbind.
 */
package com.lorsanex.xinhua_ko.push;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorsanex.xinhua_ko.R;

public class LinkPushActivity_ViewBinding implements Unbinder {
    private LinkPushActivity target;

    public LinkPushActivity_ViewBinding(LinkPushActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public LinkPushActivity_ViewBinding(LinkPushActivity target, View source) {
        this.target = target;

        // Throws if the layout lacks es_title or the view is not a RelativeLayout.
        target.es_title = Utils.findRequiredViewAsType(source, R.id.es_title, "field 'es_title'", RelativeLayout.class);

    }

    @Override
    public void unbind() {
        LinkPushActivity target = this.target;
        // A second unbind throws, because target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.es_title = null;
    }
}
