/*
 * Colours the status and navigation bars of an AppCompatActivity's window and sets their flags
 * according to the Android version. The short overload runs only on API 23 and up, and forwards to
 * the full one with both navigation flags false. On Lollipop and up, the full overload clears the
 * translucent flags, hands light-status-bar handling to LightStatusBarUtils, enables system-bar
 * background drawing and applies both colours. Two of its branches call requestFeature, so it must
 * run before the activity's content view is set; any exception is logged, not thrown.
 */
package com.evmebex.android.lib.utils;

import android.graphics.Color;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

public class ImmersiveModeUtils {

    /**
     * True on API 23 (M) and up, the same level the short overload requires.
     */
    public static boolean immersiveUseful(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static void immersiveAboveAPI23(final AppCompatActivity appCompatActivity,
                                           @ColorInt final int statusBackgroundColor, @ColorInt final int navigationBarColor, boolean isLightStatusBar) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersiveModeUtils.immersiveAboveAPI23(appCompatActivity, false, false, statusBackgroundColor, navigationBarColor, isLightStatusBar);
        }
    }
    public static void immersiveAboveAPI23(final AppCompatActivity appCompatActivity,
                                           boolean isFlagNavigationBar,
                                           boolean isTranslucentNavigation, @ColorInt final int statusBackgroundColor,
                                           @ColorInt final int navigationBarColor, boolean isLightStatusBar) {

        try {
            final Window window = appCompatActivity.getWindow();
            // On KitKat only a translucent status bar is set and the colour arguments are not
            // applied; below KitKat nothing happens.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Only the true/true case skips FEATURE_NO_TITLE; the two cases with
                // isFlagNavigationBar false take identical steps.
                if (isFlagNavigationBar && isTranslucentNavigation) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(appCompatActivity, isFlagNavigationBar, isTranslucentNavigation,
                            statusBackgroundColor == Color.TRANSPARENT, isLightStatusBar);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else if (!isFlagNavigationBar && !isTranslucentNavigation) {
                    // requestFeature throws once content has been added to the window; that lands
                    // in the catch below, leaving flags and colours unset.
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(appCompatActivity, isFlagNavigationBar, isTranslucentNavigation,
                            statusBackgroundColor == Color.TRANSPARENT, isLightStatusBar);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else if(!isFlagNavigationBar) {
                    window.requestFeature(Window.FEATURE_NO_TITLE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                    LightStatusBarUtils.setLightStatusBar(appCompatActivity, isFlagNavigationBar, isTranslucentNavigation,
                            statusBackgroundColor == Color.TRANSPARENT, isLightStatusBar);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                } else {
                    // isFlagNavigationBar true with isTranslucentNavigation false returns before
                    // any flag or colour is changed.
                    return;
                }
                // The colours take effect because the translucent flags were just cleared and
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS added.
                window.setStatusBarColor(statusBackgroundColor);
                window.setNavigationBarColor(navigationBarColor);

            }
        } catch (Exception e) {
            LogUtils.showException(e);
        }
    }
}
