/*
 * Sets a text on a view with one part coloured, using `TextSpanUtils.spannable` to build the
 * spans.
 */
package com.qualeno.helper.utils.text;

import android.widget.TextView;

/**
 * Shows texts with a highlighted part.
 */
public class SpanUtils {

    /**
     * Sets the text on the view with the first occurrence of part in the colour.
     */
    public static void highlight(String text, TextView view, String part, int color) {
        view.setText(TextSpanUtils.spannable(text, part, color));
    }
}
