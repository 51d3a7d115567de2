/*
 * Throttles repeated clicks by comparing the current time with one shared static timestamp of the
 * last accepted click. A click inside the window is rejected and does not move the timestamp, so
 * only accepted clicks restart the window.
 */
package com.evmebex.android.lib.utils;

import com.evmebex.android.lib.framework.Callback;

/**
 * 方法描述：双击检测
 */

public class DoubleClickCheck {
    /**
     * Shared by every caller, so an accepted click anywhere in the app starts the window for all
     * later checks.
     */
    private static long lastClickTime;
    private final static long TIME = 400;

    /**
     * Passes true to the callback when the click is accepted and false inside the window; with a
     * null callback the click is still recorded.
     */
    public static void check(Callback<Boolean> callback) {
        if (!isFastDoubleClick()) {
            if (callback != null) {
                callback.call(true);
            }
        } else if (callback != null) {
            callback.call(false);
        }
    }

    public static void check(int cancleTime, Callback<Boolean> callback) {
        if (!isFastDoubleClick(cancleTime)) {
            if (callback != null) {
                callback.call(true);
            }
        } else if (callback != null) {
            callback.call(false);
        }
    }

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }

    public static boolean isFastDoubleClick(long cancleTime) {
        // A window of 0 falls back to 400 ms; e.g. clicks at 1000 and 1300 ms: 300 < 400, so the
        // second is rejected and lastClickTime stays 1000.
        long time = cancleTime == 0 ? TIME : cancleTime;
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < time) {
            return true;
        } else {
            lastClickTime = currentTime;
            return false;
        }
    }
}
