/*
 * Formats a count of seconds as zero-padded clock text.
 */
package com.evmebex.android.lib.utils;

import java.util.Locale;

/**
 * Durations as clock text.
 */
public class TimeUtils {

    /**
     * Seconds as mm:ss, or HH:mm:ss from an hour on.
     */
    public static String secToTime(long seconds) {
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving "01:02:05", while
        // 59 gives "00:59".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        return hours > 0
                ? String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, secs);
    }
}
