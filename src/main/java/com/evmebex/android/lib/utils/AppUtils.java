/*
 * Reports whether the application info carries FLAG_DEBUGGABLE, and answers false when AppMaster
 * has no application context.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evmebex.android.lib.app.AppMaster;

/**
 * Facts about the running app.
 */
public class AppUtils {

    /**
     * Whether the app was built debuggable.
     */
    public static boolean isDebugable() {
        Context context = AppMaster.getInstance().getAppContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
