/*
 * Reads the clock and turns timestamps and durations into display text. Each call makes a fresh
 * SimpleDateFormat, because one instance must not be shared between threads. All patterns use the
 * default locale and time zone.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;

import com.evmebex.android.lib.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Clock readings and date formatting.
 */
public class DateUtil {

    /** getDateString style: chat timestamps (time today, "yesterday", date this year, full date). */
    public static final int STYLE_CHAT = 3;

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Now in whole seconds.
     */
    public static long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Now formatted with the given pattern.
     */
    public static String getCurrTime(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /**
     * Now as yyyy-MM-dd HH:mm:ss, for log lines.
     */
    public static String getSystemData() {
        return getCurrTime("yyyy-MM-dd HH:mm:ss");
    }

    public static String date2yyyyMMdd(Date date) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
    }

    public static boolean isSameMinute(long time1, long time2) {
        // Compares whole minutes since the epoch, so 59,999 and 60,000 are one millisecond apart
        // yet fall in different minutes.
        return time1 / 60000 == time2 / 60000;
    }

    /**
     * A millisecond timestamp as text; STYLE_CHAT gives HH:mm today, the "yesterday" text and HH:mm
     * yesterday, MM-dd HH:mm within the year and yyyy-MM-dd HH:mm before. Other styles give the
     * full date.
     */
    public static String getDateString(long time, int style) {
        if (style != STYLE_CHAT) {
            return format("yyyy-MM-dd HH:mm", time);
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // The year check comes first, so a time on the last day of the previous year shows the
        // full date, not yesterday's text.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format("yyyy-MM-dd HH:mm", time);
        }
        // A future time gives a negative count and falls through to MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format("HH:mm", time);
        }
        if (days == 1) {
            return ResUtil.getString(R.string.lib_yesterday) + " " + format("HH:mm", time);
        }
        return format("MM-dd HH:mm", time);
    }

    /**
     * Seconds as m:ss, or h:mm:ss from an hour on.
     */
    public static String makeShortTimeString(Context context, long secs) {
        // For example, 3725 seconds is 1 hour, 2 minutes and 5 seconds, giving "1:02:05", and 125
        // seconds gives "2:05".
        long hours = secs / 3600;
        long mins = secs % 3600 / 60;
        long rest = secs % 60;
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, rest)
                : String.format(Locale.getDefault(), "%d:%02d", mins, rest);
    }

    /**
     * Milliseconds as HH:mm:ss.
     */
    public static String formatHHmmss(long millis) {
        long secs = millis / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", secs / 3600, secs % 3600 / 60, secs % 60);
    }

    /**
     * Milliseconds as mm:ss.
     */
    public static String formatmmss(long millis) {
        long secs = millis / 1000;
        // Minutes are not capped at 59: 3,725,000 ms gives "62:05".
        return String.format(Locale.getDefault(), "%02d:%02d", secs / 60, secs % 60);
    }

    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
