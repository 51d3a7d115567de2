/*
 * Reads the stored "MasterStatus" int preference, passing -1 as the default.
 */
package com.evmebex.android.replay.status;

import com.evmebex.android.helper.PrefsHelper;

public class ReplayStatusHelper {

    /**
     * 获取陪玩状态
     */
    public static int getMasterStatus() {
        return PrefsHelper.getIntPref("MasterStatus", -1);
    }
}
