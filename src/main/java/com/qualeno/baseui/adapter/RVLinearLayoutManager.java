/*
 * A LinearLayoutManager that is vertical by default, or takes a chosen orientation and never lays
 * items out in reverse.
 */
package com.qualeno.baseui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class RVLinearLayoutManager extends LinearLayoutManager {
    public RVLinearLayoutManager(Context context) {
        super(context);
    }

    public RVLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }
}
