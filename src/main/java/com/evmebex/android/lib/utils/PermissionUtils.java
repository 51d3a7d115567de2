/*
 * Checks a runtime permission against the application context from AppMaster, so it needs no
 * Activity; only PERMISSION_GRANTED counts as held.
 */
package com.evmebex.android.lib.utils;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.evmebex.android.lib.app.AppMaster;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    public static boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppMaster.getInstance().getAppContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
