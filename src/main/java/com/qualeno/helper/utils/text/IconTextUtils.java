/*
 * Builds one spannable from an icon glyph and a label, sizes only the label, and sets it on a
 * `TextView`.
 */
package com.qualeno.helper.utils.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

/**
 * Icon-font glyphs followed by a label in a smaller size.
 */
public class IconTextUtils {

    /**
     * Shows the icon followed by the text, the text at textSizeSp.
     */
    public static void setIconText(String icon, TextView view, String text, int textSizeSp) {
        SpannableStringBuilder builder = new SpannableStringBuilder(icon);
        // `start` is the icon's length, so the size span covers only the label. With a
        // one-character icon and "Live", the span runs from 1 to 5.
        int start = builder.length();
        builder.append(text);
        // `true` gives the size in density-independent units rather than pixels.
        builder.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(builder);
    }
}
