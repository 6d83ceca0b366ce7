/*
 * Maps a subscription period key to its Chinese label for year, half year, quarter or month.
 */
package com.qualeno.global.scroll;

/**
 * The label of a subscription period.
 */
public class PeriodUtils {

    public static String formatPeriod(String period) {
        // Null gives an empty string and an unknown key is returned unchanged, so the result is
        // never null.
        if (period == null) {
            return "";
        }
        switch (period) {
            case "year":
                return "年";
            case "half_year":
                return "半年";
            case "quarter":
                return "季";
            case "month":
                return "月";
            default:
                return period;
        }
    }
}
