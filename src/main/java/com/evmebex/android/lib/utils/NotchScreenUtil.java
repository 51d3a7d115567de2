/*
 * Works out how far content must sit below the top edge. hasNotchScreen reads the display cutout
 * from the decor view's root insets on API 28 and up. getNotchSizeHeight takes the larger of that
 * cutout's top inset and the status bar height from DeviceUtils.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

/**
 * Room to leave at the top of the screen for the status bar and a display cutout.
 */
public class NotchScreenUtil {

    /**
     * Whether the window reports a display cutout.
     */
    public static boolean hasNotchScreen(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        // Root insets are null until the decor view is attached, so an early call reports no
        // notch.
        WindowInsets insets = decor.getRootWindowInsets();
        DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
        return cutout != null && !cutout.getBoundingRects().isEmpty();
    }

    /**
     * The height a top bar must clear: the cutout's safe inset when there is a notch, else the
     * status bar height.
     */
    public static int getNotchSizeHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int statusBar = DeviceUtils.getStatusBarHeight(context);
        // Only an Activity has a window to ask; other contexts get the status bar height alone.
        if (context instanceof Activity && hasNotchScreen((Activity) context)) {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            return Math.max(statusBar, insets.getDisplayCutout().getSafeInsetTop());
        }
        return statusBar;
    }
}
