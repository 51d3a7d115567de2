/*
 * Static key-value store over a private SharedPreferences file named "device_sp", reached through
 * a lazily created singleton. Every call fetches the file again via sp() using the application
 * context from AppMaster, so AppMaster must hold a context before first use. The apply overloads
 * write asynchronously, while write and delete use commit, which writes synchronously.
 */
package com.evmebex.android.lib.sharedperference;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.lib.app.AppMaster;

import java.util.Set;

public class DeviceSP {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile DeviceSP mInstance;

    /**
     * The Boolean is unboxed by putBoolean, so a null value throws NullPointerException.
     */
    public static void apply(String key, Boolean value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void apply(String key, String value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * commit writes synchronously and its success result is discarded.
     */
    @Deprecated
    public static void write(String key, int value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void apply(String key, int value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static void apply(String key, float value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Deprecated
    public static void write(Context context, String key, long value) {
        SharedPreferences sp = getInstance().sp();

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void apply(String key, long value) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void apply(String key, Set<String> values) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    /**
     * Throws ClassCastException if the key holds a non-int value, as each typed reader does.
     */
    public static int readInt(String key, int defaultValue) {
        SharedPreferences sp = getInstance().sp();
        return sp.getInt(key, defaultValue);
    }

    public static long readLong(String key, long defaultValue) {
        SharedPreferences sp = getInstance().sp();
        return sp.getLong(key, defaultValue);
    }

    public static float readFloat(String key, float defaultValue) {
        SharedPreferences sp = getInstance().sp();
        return sp.getFloat(key, defaultValue);
    }

    public static String readString(String key, String defaultValue) {
        SharedPreferences sp = getInstance().sp();
        return sp.getString(key, defaultValue);
    }

    /**
     * A null defaultValue fails when unboxed, even if the key exists.
     */
    public static boolean readBoolean(String key, Boolean defaultValue) {
        SharedPreferences sp = getInstance().sp();
        return sp.getBoolean(key, defaultValue);
    }

    /**
     * The returned set must not be modified, per the SharedPreferences contract; copy it before
     * changing.
     */
    public static Set<String> readStringSet(String key, Set<String> defaultValues) {
        SharedPreferences sp = getInstance().sp();
        return sp.getStringSet(key, defaultValues);
    }

    /**
     * Uses commit, so the removal is on disk before returning; a missing key is a no-op.
     */
    public static void delete(String key) {
        SharedPreferences sp = getInstance().sp();
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    @Deprecated
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = getInstance().sp();
        return sp.contains(key);
    }

    /**
     * Passes null as context; the deprecated overload never reads it.
     */
    public static boolean contains(String key) {
        return contains(null, key);
    }

    /**
     * The unsynchronized check keeps later calls lock-free; the inner check stops two threads that
     * both passed the first from building two instances.
     */
    public static DeviceSP getInstance() {
        if (mInstance == null) {
            synchronized (DeviceSP.class) {
                if (mInstance == null) {
                    mInstance = new DeviceSP();
                }
            }
        }
        return mInstance;
    }

    /**
     * Looks the file up on each call; Android caches SharedPreferences per name, so repeated calls
     * return the same object.
     */
    protected SharedPreferences sp() {
        Context context = AppMaster.getInstance().getAppContext();
        SharedPreferences preferences = context.getSharedPreferences("device_sp", Activity.MODE_PRIVATE);
        return preferences;
    }

    protected DeviceSP() {
    }
}
