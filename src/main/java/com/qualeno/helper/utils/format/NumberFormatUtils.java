/*
 * Everything goes through twoDecimals, which rounds half up to two places. format and formatMoney
 * print that value as it is, while formatPrice also removes trailing zeros.
 */
package com.qualeno.helper.utils.format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Number texts: values with two decimals, prices without trailing zeros.
 */
public class NumberFormatUtils {

    private static BigDecimal twoDecimals(Number number) {
        // Built from toString, not from the double's binary value, so 2.675 is read as "2.675" and
        // rounds to 2.68. A null number counts as zero.
        BigDecimal value = number == null ? BigDecimal.ZERO : new BigDecimal(number.toString());
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Two decimals, e.g. 1.5 gives "1.50".
     */
    public static String format(Number number) {
        return twoDecimals(number).toPlainString();
    }

    /**
     * An amount of money with two decimals, e.g. 9.9 gives "9.90".
     */
    public static String formatMoney(Number number) {
        return format(number);
    }

    /**
     * A price with at most two decimals and no trailing zeros, e.g. 199.0 gives "199", 9.9 gives "9.9".
     */
    public static String formatPrice(Number number) {
        BigDecimal value = twoDecimals(number).stripTrailingZeros();
        // Zero is returned as "0" directly. For other values toPlainString stops exponent form:
        // 200 strips to 2E+2 but prints as "200".
        return value.signum() == 0 ? "0" : value.toPlainString();
    }
}
