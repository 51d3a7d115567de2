/*
 * Converts between dp and pixels using the display density of the app context held by AppMaster,
 * looking it up fresh on every call; dip2px and px2dip repeat dp2px and px2dp.
 */
package com.evmebex.android.lib.utils;

import com.evmebex.android.lib.app.AppMaster;

public class DensityUtil {
    public static int dp2px(float dp) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel, so 10dp at density 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * scale + 0.5f);
    }

    public static float px2dp(float pxValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        // Unlike the dp-to-pixel direction, the result stays an unrounded float.
        return pxValue / scale;
    }

    public static int dip2px(float dip) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    public static float px2dip(float pxValue) {
        final float scale = AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
        return pxValue / scale;
    }

    public static float scale() {
        return AppMaster.getInstance().getAppContext().getResources().getDisplayMetrics().density;
    }
}
