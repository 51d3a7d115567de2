/*
 * Converts dp to whole pixels with the system display density.
 */
package com.evmebex.refresh.lib.api;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display metrics.
 */
public class DensityHelper {

    public static int dp2px(float dp) {
        // Adds 0.5 toward the sign and truncates, rounding halves away from zero: at density 3,
        // 1.5dp gives 5px and -1.5dp gives -5px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + (dp < 0 ? -0.5f : 0.5f));
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
