/*
 * Wraps a string so that the first match of a part is drawn in a foreground colour.
 */
package com.qualeno.helper.utils.text;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with a coloured part.
 */
public class TextSpanUtils {

    /**
     * The text with the first occurrence of part in the colour; the text as it is when part is not
     * in it.
     */
    public static SpannableString spannable(String text, String part, int color) {
        SpannableString spannable = new SpannableString(text);
        // A null or empty part gives -1, so no span is set; an empty part would otherwise match at
        // 0 with zero length. For "Price up 3%" and "up", start is 6 and the span runs from 6 to
        // 8.
        int start = part == null || part.isEmpty() ? -1 : text.indexOf(part);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), start, start + part.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
