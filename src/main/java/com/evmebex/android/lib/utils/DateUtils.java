/*
 * Measures spans between millisecond times in whole seconds, truncating, so 1999 ms gives 1.
 */
package com.evmebex.android.lib.utils;

/**
 * Time spans.
 */
public class DateUtils {

    /**
     * Whole seconds from the first millisecond time to the second.
     */
    public static long cdLongTime(long start, long end) {
        return (end - start) / 1000;
    }
}
