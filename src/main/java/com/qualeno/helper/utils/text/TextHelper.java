/*
 * Joins an array into one comma-separated string with `TextUtils.join`.
 */
package com.qualeno.helper.utils.text;

import android.text.TextUtils;

/**
 * Joins texts.
 */
public class TextHelper {

    /**
     * The parts joined with ",".
     */
    public static String join(String[] parts) {
        return TextUtils.join(",", parts);
    }
}
