/*
 * Puts plain text on the system clipboard through the application context's ClipboardManager, with
 * no label, and does nothing when the service is not available.
 */
package com.evmebex.android.lib.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;

/**
 * The system clipboard.
 */
public class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppMaster.getInstance().getAppContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
