/*
 * Implements WebLauncher.openWeb by starting UpdateService with the given file path in the
 * "filepath" extra, instead of opening a page.
 */
package com.evmebex.android.common;

import android.content.Context;
import android.content.Intent;

import com.evmebex.android.common.update.UpdateService;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.core.WebLauncher;

public class UpdateStarter extends WebLauncher {
    @Override
    public void openWeb(Context context, String filepath) {
        // A null context falls back to the application context, and the service is started from it
        // either way.
        if (context == null)
            context = AppMaster.getInstance().getAppContext();
        Intent service = new Intent(context, UpdateService.class);
        service.putExtra("filepath", filepath);
        context.startService(service);
    }
}
