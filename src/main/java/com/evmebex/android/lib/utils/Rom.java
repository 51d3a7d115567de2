/*
 * Tells vendor systems apart by Build.MANUFACTURER, and for the last check also by Build.DISPLAY.
 */
package com.evmebex.android.lib.utils;

import android.os.Build;

/**
 * Which vendor's system the phone runs.
 */
public class Rom {

    public static boolean isEmui() {
        // Comparing from the constant's side keeps a null manufacturer from throwing.
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiui() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER)
                || (Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme"));
    }
}
