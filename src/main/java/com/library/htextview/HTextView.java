package com.library.htextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title text view that fades new text in.
 */
public class HTextView extends TextView {

    public HTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateText(CharSequence text) {
        setText(text);
        setAlpha(0f);
        animate().alpha(1f).setDuration(300);
    }
}
