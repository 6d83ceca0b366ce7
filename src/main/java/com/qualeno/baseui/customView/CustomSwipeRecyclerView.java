/*
 * A CustomRecycleView subclass that adds no behaviour of its own. Both constructors hand their
 * arguments straight to the parent, and PullToRefreshSwipeRecyclerView builds one with the
 * context-only form.
 */
package com.qualeno.baseui.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The list inside a PullToRefreshSwipeRecyclerView.
 */
public class CustomSwipeRecyclerView extends CustomRecycleView {
    public CustomSwipeRecyclerView(@NonNull Context context) {
        super(context);
    }

    public CustomSwipeRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
