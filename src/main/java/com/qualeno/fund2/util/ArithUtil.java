/*
 * Divides decimal strings with BigDecimal so no binary rounding happens before the final
 * conversion to double.
 */
package com.qualeno.fund2.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic on numbers given as text.
 */
public class ArithUtil {
    private static final int DIV_SCALE = 10;

    /** v1 / v2, rounded half up to ten decimals; a missing v1 counts as 0. */
    public static double divide(String v1, String v2) {
        if (TextUtils.isEmpty(v1)) {
            return 0;
        }
        // divide("1", "3") gives 0.3333333333; a zero v2 throws ArithmeticException, and empty or
        // non-numeric v2 throws NumberFormatException.
        return new BigDecimal(v1).divide(new BigDecimal(v2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
