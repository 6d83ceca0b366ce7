/*
 * A TextView whose expanded or collapsed state is set anew on each bind from a RecyclerView row,
 * since the same view is reused for different items.
 */
package com.qualeno.baseui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text that is either expanded (all lines) or collapsed to a few lines with an ellipsis.
 */
public class OpenCloseTextView extends AppCompatTextView {
    private static final int COLLAPSED_LINES = 3;

    public OpenCloseTextView(Context context) {
        super(context);
    }

    public OpenCloseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows text in a row of the given width (pixels), expanded when expandState is 1 and
     * collapsed otherwise.
     */
    public void updateForRecyclerView(CharSequence text, int width, int expandState) {
        // The width is fixed here, so the text wraps at the row width given by the caller.
        setWidth(width);
        setEllipsize(TextUtils.TruncateAt.END);
        // Each call sets the line limit afresh, so a reused view never keeps another row's state.
        // Any value but 1, such as 0 or 2, collapses the text to 3 lines.
        setMaxLines(expandState == 1 ? Integer.MAX_VALUE : COLLAPSED_LINES);
        setText(text);
    }
}
