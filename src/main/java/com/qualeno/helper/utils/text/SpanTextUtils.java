/*
 * Converts HTML-marked server text into styled text with `Html.fromHtml`.
 */
package com.qualeno.helper.utils.text;

import android.text.Html;

/**
 * Turns the HTML markup of server texts (bold, colour, line breaks) into spans.
 */
public class SpanTextUtils {

    @SuppressWarnings("deprecation")
    public static CharSequence parse(CharSequence text) {
        // A null text becomes an empty string and never reaches `fromHtml`.
        if (text == null) {
            return "";
        }
        return Html.fromHtml(text.toString());
    }
}
