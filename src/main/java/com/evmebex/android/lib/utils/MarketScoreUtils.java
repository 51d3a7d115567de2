/*
 * Checks whether the device has an app that can open this app's market page.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * App market checks.
 */
public class MarketScoreUtils {

    /**
     * Whether an installed app can open a market:// page.
     */
    public static boolean filterInstalledPkgs(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        // Asks the package manager for activities that match the intent, with no flags; any match
        // counts.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
