/*
 * Division through BigDecimal, so the quotient is rounded in decimal before it goes back to
 * double.
 */
package com.torvoza.btprinter.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataConversion {

    /**
     * v1 / v2 rounded half-up to scale decimal places, e.g. div(30, 40, 2) = 0.75.
     */
    public static double div(double v1, double v2, int scale) {
        // A v2 of 0 throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
