/*
 * Builds placeholder text from full-width spaces with a light grey background, so a TextView shows
 * grey bars the size of text lines. The one-argument form is the two-argument form with no partial
 * line.
 */
package com.qualeno.baseui.model;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;

/**
 * Grey placeholder text for a row whose data has not arrived yet.
 */
public class SkeletonEntity {
    /**
     * Full-width spaces that make up one full line of placeholder.
     */
    private static final int CHARS_PER_LINE = 16;
    private static final int SKELETON_COLOR = 0xFFEEEEEE;

    /**
     * The given number of full placeholder lines.
     */
    public CharSequence getSpannableString(int lines) {
        return getSpannableString(lines, 0f);
    }

    /**
     * The given number of full placeholder lines, then one more line filled to widthRatio (0 to
     * 1) of a full line. For example (0, 0.2f) is one short bar.
     */
    public CharSequence getSpannableString(int lines, float widthRatio) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Lines are joined by newlines, with none before the first. Two full lines give 16 spaces,
        // a newline, then 16 more spaces. Zero or negative lines add nothing here.
        for (int i = 0; i < lines; i++) {
            if (i > 0) {
                builder.append('\n');
            }
            appendBar(builder, CHARS_PER_LINE);
        }
        // Rounding decides the bar length. A ratio of 0.2 gives 3.2, so 3 spaces. A ratio of 0.02
        // gives 0.32, rounded to 0, so no bar.
        int partial = Math.round(CHARS_PER_LINE * widthRatio);
        if (partial > 0) {
            if (lines > 0) {
                builder.append('\n');
            }
            appendBar(builder, partial);
        }
        return builder;
    }

    private static void appendBar(SpannableStringBuilder builder, int length) {
        int start = builder.length();
        for (int i = 0; i < length; i++) {
            builder.append('\u3000');
        }
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps this colour from spreading onto a newline or bar appended
        // right after it. Each bar therefore carries its own span.
        builder.setSpan(new BackgroundColorSpan(SKELETON_COLOR), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
