/*
 * A SwitchCompat whose listener type receives the SwitchButton instead of a plain CompoundButton.
 */
package com.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

/**
 * An on/off switch whose listener is handed the SwitchButton itself.
 */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener extends CompoundButton.OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);

        @Override
        default void onCheckedChanged(CompoundButton view, boolean isChecked) {
            // The cast holds when the listener is registered on a SwitchButton, since the view
            // passed in is the button the listener is attached to.
            onCheckedChanged((SwitchButton) view, isChecked);
        }
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Passes the listener to the inherited setter; on each change, the interface's default method
     * does the cast.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }
}
