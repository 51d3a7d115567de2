/*
 * Gives static access to a per-user SharedPreferences file named by UserStore.getHxUserId(),
 * opened in private mode (0). The file name is read on each call, so after the user id changes,
 * reads and writes go to that user's file.
 */
package com.evmebex.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;

public class AppPreferences {
    private static Context appContext;

    static{
        // Fetched once when the class loads, so AppMaster must already hold the app context before
        // first use.
        appContext = AppMaster.getInstance().getAppContext();
    }
    public static SharedPreferences getPreferences() {
        return appContext.getSharedPreferences(UserStore.getHxUserId(), 0);
    }

    public static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public synchronized static void putLong(String key, long value) {
        android.content.SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        // commit writes synchronously and blocks the caller, while remove below uses the
        // asynchronous apply and isn't synchronized.
        editor.commit();
    }

    public synchronized static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public synchronized static void putString(String key, String value) {
        android.content.SharedPreferences.Editor editor = getEditor();
        editor.putString(key, value);
        editor.commit();
    }

    public synchronized static String getString(String key) {
        // A missing key gives an empty string, not null.
        return getPreferences().getString(key, "");
    }

    public static void remove(String key) {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(key);
        editor.apply();
    }
}
