/*
 * A LinearLayoutManager with the default vertical orientation, built only from a context.
 */
package com.library;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The feed's vertical layout manager.
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
