/*
 * Applies a ColorStateList tint to a drawable through the support-library DrawableCompat wrapper.
 */
package com.evmebex.android.lib.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * describe： drawable工具类
 */

public class DrawableUtils {

    /**
     * 给Drawable群添加TintColor
     *
     * @param drawable
     * @param colors
     * @return
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is set on the wrapper, so callers must use the returned drawable rather than
        // the one passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
