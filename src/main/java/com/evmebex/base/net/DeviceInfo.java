/*
 * Builds one semicolon-separated string of key=value pairs from AppMaster and android.os.Build,
 * recomputed on every call; the os value is the word Android followed by the release number.
 */
package com.evmebex.base.net;

import android.os.Build;

import com.evmebex.android.lib.app.AppMaster;

/**
 * The client description sent with requests (the "Client-Info" header) and appended to the web
 * views' user agent.
 */
public class DeviceInfo {

    public static String getUserAgent() {
        AppMaster app = AppMaster.getInstance();
        return "platform=" + app.getPlatform()
                + ";appid=" + app.getAppIdInLyg()
                + ";version=" + app.getVersionName()
                + ";channel=" + app.getChannel()
                + ";os=Android " + Build.VERSION.RELEASE
                + ";model=" + Build.MODEL;
    }
}
