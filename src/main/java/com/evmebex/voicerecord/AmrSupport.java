/*
 * Reports whether AMR encoding is supported, read from a stored preference flag that defaults to
 * true when unset.
 */
package com.evmebex.voicerecord;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.animation.PreferenceStore;

/**
 * 用来标识是否支持amr编码的类
 */

public class AmrSupport {
    public static boolean isAmrSupported() {
        return PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(), "is_amr_support", true);
    }
}
