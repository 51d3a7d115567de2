/*
 * Hands out the application context held by AppMaster, for code that has no Context of its own.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;

/**
 * The application context for code that has none at hand.
 */
public class ContextHolder {

    public static Context getContext() {
        return AppMaster.getInstance().getAppContext();
    }
}
