package com.lorsanex.xinhua_ko.ui.home.home_details.poppyview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Floats a bar over a screen's scroll view; the bar slides out while the page scrolls down and
 * comes back when it scrolls up.
 */
public class PoppyViewHelper {

    public enum PoppyViewPosition {
        TOP, BOTTOM
    }

    private final Activity activity;
    private final PoppyViewPosition position;
    private View poppyView;
    private boolean shown = true;

    public PoppyViewHelper(Activity activity, PoppyViewPosition position) {
        this.activity = activity;
        this.position = position;
    }

    /** Adds the bar from layoutId over the activity's content and follows the scroll view's scrolling. */
    public View inflate(int scrollViewId, int layoutId) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        poppyView = LayoutInflater.from(activity).inflate(layoutId, content, false);
        content.addView(poppyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, position == PoppyViewPosition.TOP ? Gravity.TOP : Gravity.BOTTOM));
        NotifyingScrollView scrollView = activity.findViewById(scrollViewId);
        scrollView.setOnScrollChangedListener((top, oldTop) -> show(top < oldTop));
        return poppyView;
    }

    private void show(boolean show) {
        if (show == shown) {
            return;
        }
        shown = show;
        int away = position == PoppyViewPosition.TOP ? -poppyView.getHeight() : poppyView.getHeight();
        poppyView.animate().translationY(show ? 0 : away);
    }
}
