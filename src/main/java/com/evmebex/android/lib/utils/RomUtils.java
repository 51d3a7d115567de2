/*
 * Picks one way to darken status bar icons from the Rom checks and returns one of the int codes
 * below.
 */
package com.evmebex.android.lib.utils;

import android.os.Build;

/**
 * Which way the phone lets an app darken the status bar icons.
 */
public class RomUtils {

    public static final int MIUI = 1;
    public static final int FLYME = 2;
    public static final int ANDROID_NATIVE = 3;
    public static final int NA = 4;

    public static int getLightStatausBarAvailableRomType() {
        // The order matters: a vendor match wins even on API 23 and up, and NA comes back only
        // below API 23 on other phones.
        if (Rom.isMiui()) {
            return MIUI;
        }
        if (Rom.isFlyme()) {
            return FLYME;
        }
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ANDROID_NATIVE : NA;
    }
}
