/*
 * Formats with a fixed locale, so numbers do not follow the device's language settings.
 */
package com.qualeno.helper.utils.text;

import java.util.Locale;

/**
 * Formats texts with String.format patterns.
 */
public class TextFormatUtils {

    public static String format(String pattern, Object... args) {
        return String.format(Locale.CHINA, pattern, args);
    }
}
