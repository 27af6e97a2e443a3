/*
 * Binds TextActivity's three text views and five size icons. A click on any icon is routed to
 * onViewClicked through a DebouncingOnClickListener. Each icon view is also kept in its own field,
 * so unbind can remove its listener after clearing the activity's fields. A second unbind throws.
 */
package com.lorsanex.xinhua_ko.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorsanex.xinhua_ko.R;

public class TextActivity_ViewBinding implements Unbinder {
  private TextActivity target;

  /**
   * Kept separately from the activity's fields, because unbind nulls those first and still needs
   * the views in order to remove their listeners.
   */
  private View ivA1View;

  private View ivA2View;

  private View ivA3View;

  private View ivA4View;

  private View ivA5View;

  public TextActivity_ViewBinding(final TextActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.text_connent = Utils.findRequiredViewAsType(source, R.id.text_connent, "field 'text_connent'", TextView.class);
    target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
    // Looks the view up first and casts it afterwards, because the same view is needed both as the
    // ImageView field and as the click source.
    view = Utils.findRequiredView(source, R.id.ivA1, "field 'ivA1' and method 'onViewClicked'");
    target.ivA1 = Utils.castView(view, R.id.ivA1, "field 'ivA1'", ImageView.class);
    ivA1View = view;
    // The debouncing listener drops a click that follows another one too closely, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Passes on the clicked view so onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivA2, "field 'ivA2' and method 'onViewClicked'");
    target.ivA2 = Utils.castView(view, R.id.ivA2, "field 'ivA2'", ImageView.class);
    ivA2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivA3, "field 'ivA3' and method 'onViewClicked'");
    target.ivA3 = Utils.castView(view, R.id.ivA3, "field 'ivA3'", ImageView.class);
    ivA3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivA4, "field 'ivA4' and method 'onViewClicked'");
    target.ivA4 = Utils.castView(view, R.id.ivA4, "field 'ivA4'", ImageView.class);
    ivA4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivA5, "field 'ivA5' and method 'onViewClicked'");
    target.ivA5 = Utils.castView(view, R.id.ivA5, "field 'ivA5'", ImageView.class);
    ivA5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TextActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.text_connent = null;
    target.text_title = null;
    target.ivA1 = null;
    target.ivA2 = null;
    target.ivA3 = null;
    target.ivA4 = null;
    target.ivA5 = null;

    // Removing the listeners means the icons no longer call into the activity after unbind.
    ivA1View.setOnClickListener(null);
    ivA1View = null;
    ivA2View.setOnClickListener(null);
    ivA2View = null;
    ivA3View.setOnClickListener(null);
    ivA3View = null;
    ivA4View.setOnClickListener(null);
    ivA4View = null;
    ivA5View.setOnClickListener(null);
    ivA5View = null;
  }
}
