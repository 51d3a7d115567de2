/*
 * Thin wrappers over android.util.Log for four levels, each with a default-tag form, plus Message
 * forms for d and e and a stack-trace dump for throwables.
 */
package com.evmebex.android.lib.utils;

import android.util.Log;

/**
 * Log output through android.util.Log; the forms without a tag use "LogUtils".
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * A message built by the caller's lambda.
     */
    public interface Message {
        String get();
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text null, so Log never gets a null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(Message message) {
        // The lambda runs on every call; nothing here skips it by log level.
        d(TAG, message.get());
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(Message message) {
        e(TAG, message.get());
    }

    public static void showException(Throwable e) {
        // A null throwable is ignored; otherwise the full stack trace is logged at error level.
        if (e != null) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
