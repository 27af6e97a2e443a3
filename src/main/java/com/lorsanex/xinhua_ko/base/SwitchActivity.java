package com.lorsanex.xinhua_ko.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lorsanex.xinhua_ko.R;

/**
 * A blank screen faded in over a page for a moment while the page lays itself out again.
 */
public class SwitchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            finish();
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out);
        }, 300);
    }
}
