/*
 * Returns the app id string resource that matches the build type reported by AppMaster, so each
 * kind of build gets its own id.
 */
package com.evmebex.android.net;

import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.common.R;

public class AppIdHelper {
    /**
     * 按构建类型读取不同的app_id
     */
    public static String getAppIdForBuildType() {
        String appId = ResUtil.getString(R.string.shengwang_app_id);
        Log.e("AppMaster", "AppMaster toLowerCase " + AppMaster.getInstance().getBuildType().toLowerCase());
        // Matching uses the lowercased build type, so "QA" and "qa" both select the qa id.
        // qafordev reuses the qa id and stagingfordev reuses the staging id. Any build type not
        // listed falls to the default resource, the same one read before the switch.
        switch (AppMaster.getInstance().getBuildType().toLowerCase()) {
            case "qa":
                appId = ResUtil.getString(R.string.shengwang_app_id_qa);
                break;
            case "qafordev":
                appId = ResUtil.getString(R.string.shengwang_app_id_qa);
                break;
            case "debug":
                appId = ResUtil.getString(R.string.shengwang_app_id_dev);
                break;
            case "staging":
                appId = ResUtil.getString(R.string.shengwang_app_id_staging);
                break;
            case "stagingfordev":
                appId = ResUtil.getString(R.string.shengwang_app_id_staging);
                break;
            default:
                appId = ResUtil.getString(R.string.shengwang_app_id);
                break;
        }
        return appId;
    }
}
