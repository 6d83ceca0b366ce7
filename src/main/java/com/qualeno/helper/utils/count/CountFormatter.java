/*
 * Picks the unit by magnitude, then shortens the count to one decimal in shorten.
 */
package com.qualeno.helper.utils.count;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short counts for display: below 10,000 as is, then in 万 (10^4) and 亿 (10^8) with one decimal,
 * e.g. 12345 gives "1.2万".
 */
public class CountFormatter {

    public static CharSequence format(Number count) {
        // A null count is treated as 0; fractional values are cut off by longValue.
        long value = count == null ? 0 : count.longValue();
        if (Math.abs(value) < 10_000L) {
            return String.valueOf(value);
        }
        if (Math.abs(value) < 100_000_000L) {
            return shorten(value, 10_000L) + "万";
        }
        return shorten(value, 100_000_000L) + "亿";
    }

    private static String shorten(long value, long unit) {
        // DOWN truncates toward zero, so 19,999 gives "1.9万", not "2万". stripTrailingZeros turns
        // 10,000 into "1万", and toPlainString keeps exponent notation out.
        return BigDecimal.valueOf(value).divide(BigDecimal.valueOf(unit), 1, RoundingMode.DOWN)
                .stripTrailingZeros().toPlainString();
    }
}
