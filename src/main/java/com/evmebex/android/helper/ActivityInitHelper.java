/*
 * Static steps the main screen runs at start: refresh the app data, show a pending update dialog,
 * and clear a stored new-version name once that version is installed.
 */
package com.evmebex.android.helper;

import android.app.Activity;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.model.MainModel;
import com.evmebex.android.update.UpdateManager;
import com.evmebex.animation.PreferenceStore;

/**
 * Start-up work of the main screen, run shortly after it is created.
 */
public class ActivityInitHelper {

    /** Refreshes the app-wide configuration (system and user config, gifts); throttled by MainModel. */
    public static void initOnStart(Activity activity) {
        MainModel.getInstance().refreshMainData();
    }

    /** Shows the update popup when the last update check found a newer version. */
    public static void checkPopups(Activity activity) {
        UpdateManager.getInstance().showDialog();
    }

    /** Forgets the announced version once it is the installed one. */
    public static void checkVersion(Activity activity) {
        String newVersion = PreferenceStore.getString(activity, "new_version_name", "");
        // The stored name is cleared only when it exactly matches the installed version name. An
        // empty or different name is kept, so the announcement stays until the update is
        // installed.
        if (!StringUtils.isEmpty(newVersion) && newVersion.equals(AppMaster.getInstance().getVersionName())) {
            PreferenceStore.remove(activity, "new_version_name");
        }
    }
}
