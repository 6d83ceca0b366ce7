/*
 * Turns a server timestamp into text with the given SimpleDateFormat pattern.
 */
package com.qualeno.helper.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's timestamps.
 */
public class DateUtils {

    /**
     * Formats a timestamp with the pattern. The server gives seconds; values of 10^11 and more are
     * taken as milliseconds.
     */
    public static String formatDate(long time, String pattern) {
        // 1,700,000,000 is below 10^11, so it is read as seconds and multiplied by 1000;
        // 1,700,000,000,000 is kept as milliseconds.
        long millis = Math.abs(time) < 100_000_000_000L ? time * 1000L : time;
        // A new formatter on every call means no SimpleDateFormat is shared between threads; the
        // device's default time zone applies.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
