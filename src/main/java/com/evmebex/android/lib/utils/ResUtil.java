/*
 * Thin lookups into Android resources. Each form without a Context calls app() on every use and
 * hands off to the matching Context form, so both give the same result for the same context.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.evmebex.android.lib.app.AppMaster;

/**
 * Resource lookups. The forms without a Context use the application context from AppMaster.
 */
public class ResUtil {

    private static Context app() {
        return AppMaster.getInstance().getAppContext();
    }

    public static String getString(int resId) {
        return getString(app(), resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return getString(app(), resId, formatArgs);
    }

    public static String getString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getString(Context context, int resId, Object... formatArgs) {
        return context.getResources().getString(resId, formatArgs);
    }

    /**
     * Formats a plain pattern, as String.format does.
     */
    public static String getString(String format, Object... formatArgs) {
        // Uses the default locale, so number formatting follows the device.
        return String.format(format, formatArgs);
    }

    public static String[] getStringArray(int resId) {
        return app().getResources().getStringArray(resId);
    }

    /**
     * The resource ids held by an array resource, such as a list of drawables.
     */
    public static int[] getResArray(int resId) {
        // An item that is not a resource reference gives 0 in the result.
        TypedArray array = app().getResources().obtainTypedArray(resId);
        int[] ids = new int[array.length()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = array.getResourceId(i, 0);
        }
        // recycle hands the TypedArray back for reuse, so it must come after the last read.
        array.recycle();
        return ids;
    }

    public static int getColor(int resId) {
        return getColor(app(), resId);
    }

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public static Drawable getDrawable(int resId) {
        return getDrawable(app(), resId);
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /**
     * A dimension in whole pixels.
     */
    public static int getDimens(int resId) {
        return getDimens(app(), resId);
    }

    public static int getDimens(Context context, int resId) {
        // getDimensionPixelSize rounds to whole pixels and gives at least 1 for a non-zero size,
        // so 0.4 pixels becomes 1.
        return context.getResources().getDimensionPixelSize(resId);
    }
}
