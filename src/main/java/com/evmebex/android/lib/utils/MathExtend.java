/*
 * Divides doubles through BigDecimal.
 */
package com.evmebex.android.lib.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic.
 */
public class MathExtend {

    private static final int DEFAULT_SCALE = 10;

    /**
     * v1 / v2 rounded half up to ten decimal places.
     */
    public static double divide(double v1, double v2) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 stays 0.1; 1 / 3
        // gives 0.3333333333, and a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), DEFAULT_SCALE, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
