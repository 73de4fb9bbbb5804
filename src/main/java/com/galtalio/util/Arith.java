/*
 * Each call parses its text into BigDecimal, so malformed text throws NumberFormatException, and
 * results come back as plain text without an exponent.
 */
package com.galtalio.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Exact decimal arithmetic on amounts given as text. */
public class Arith {
    public static String mul(String v1, String v2) {
        // "0.1" times "3" gives exactly "0.3".
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).toPlainString();
    }

    /** The value rounded half up to a whole number, e.g. "1250.5" gives "1251". */
    public static String get0Decimal(String value) {
        return round(value, 0);
    }

    public static String round(String value, int scale) {
        // HALF_UP turns "2.345" at scale 2 into "2.35".
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
