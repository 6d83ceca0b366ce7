/*
 * Caps a RecyclerView's height at maxHeight, which comes from android:maxHeight or from
 * setMaxHeight. A value of zero means no cap.
 */
package com.qualeno.global.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.qualeno.global.R;

/**
 * A list that grows with its rows up to android:maxHeight and scrolls beyond it.
 */
public class MaxHeightRecycleView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecycleView(@NonNull Context context) {
        this(context, null);
    }

    public MaxHeightRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecycleView);
        // Defaults to 0, meaning no cap, when the attribute is absent.
        maxHeight = a.getDimensionPixelSize(R.styleable.MaxHeightRecycleView_android_maxHeight, 0);
        a.recycle();
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Requests a layout so the new cap applies at the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (maxHeight > 0) {
            // Replaces the parent's height spec with AT_MOST maxHeight, so the list wraps its rows
            // up to the cap. For example, with a 300px cap, three 80px rows measure 240px, while
            // ten rows measure 300px and scroll.
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
