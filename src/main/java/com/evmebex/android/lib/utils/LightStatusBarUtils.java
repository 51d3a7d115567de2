/*
 * Sets the decor view's system UI flags from four switches and replaces whatever flags were set
 * before. Every public form ends in the five-argument setLightStatusBar, which does nothing before
 * API 23.
 */
package com.evmebex.android.lib.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icon colour and layout flags through the decor view's system UI flags.
 */
public class LightStatusBarUtils {

    public static void setLightStatusBarAboveAPI23(Activity activity, boolean isFlagNavigationBar,
                                                   boolean isTranslucentNavigation, boolean isTransStatusBar, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(activity, isFlagNavigationBar, isTranslucentNavigation, isTransStatusBar, dark);
        }
    }

    /**
     * Dark or light icons only, with no layout flags.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        setLightStatusBar(activity, false, false, false, dark);
    }

    /**
     * dark gives dark icons on a light bar; isTransStatusBar lays the content under the status bar;
     * isFlagNavigationBar lays it under the navigation bar too.
     */
    public static void setLightStatusBar(Activity activity, boolean isFlagNavigationBar,
                                         boolean isTranslucentNavigation, boolean isTransStatusBar, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // LAYOUT_STABLE is always set; because the whole value is replaced, dark false clears a
        // light status bar set earlier.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (isTransStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // The navigation flag needs both switches; isTranslucentNavigation alone adds nothing.
        if (isFlagNavigationBar && isTranslucentNavigation) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
