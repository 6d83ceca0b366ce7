/*
 * Reserves space after each child in getItemOffsets and paints a rectangle into that space in
 * onDraw, so the two methods must agree on size and side. Any orientation value other than
 * VERTICAL is treated as horizontal.
 */
package com.qualeno.baseui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of dividerSize pixels in color after every row of a list, indented by inset pixels at
 * the start.
 */
public class LinearDividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerSize;
    private final int inset;
    private final Paint paint = new Paint();

    /**
     * @param orientation LinearLayoutManager.VERTICAL (1) or HORIZONTAL (0)
     */
    public LinearDividerDecoration(int orientation, int dividerSize, int color, int inset) {
        this.orientation = orientation;
        this.dividerSize = dividerSize;
        this.inset = inset;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Every child gets the extra space, the last one too: at the bottom in a vertical list, at
        // the right in a horizontal one.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children, the ones laid out on screen, get a divider. onDraw runs before
        // the children are drawn, so the rectangles sit beneath them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // In a vertical list the bar runs from the child's left plus inset to its right,
                // just below the child. For example, inset 20, a child spanning 0 to 1080 with
                // bottom 200, and size 2 give a rectangle 20..1080 by 200..202.
                c.drawRect(child.getLeft() + inset, child.getBottom(), child.getRight(), child.getBottom() + dividerSize, paint);
            } else {
                // In a horizontal list the inset moves the bar's top edge down instead, and the
                // bar sits just right of the child.
                c.drawRect(child.getRight(), child.getTop() + inset, child.getRight() + dividerSize, child.getBottom(), paint);
            }
        }
    }
}
