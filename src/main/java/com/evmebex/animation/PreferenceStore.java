/*
 * Static key-value helpers over one app-private SharedPreferences file, reached through a lazily
 * built singleton. Every read and write calls getPrefs afresh, which picks the file name from the
 * app id held by AppMaster, so all callers share that one file. The overloads that take a Context
 * ignore it and reach the same file. The Context-free forms forward to them with null, and the
 * put, read and write aliases forward once more. Writes of strings, ints and longs, and removals,
 * commit synchronously, while putBoolean and putStringAsync queue the write with apply.
 */
package com.evmebex.animation;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.lib.app.AppMaster;

public class PreferenceStore {

    /**
     * Volatile so that a thread which sees this non-null also sees the fully built object in the
     * double-checked lock below.
     */
    private static volatile PreferenceStore instance = null;

    protected PreferenceStore() {
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                // The second check inside the lock keeps two threads that both saw null from each
                // building an instance.
                if (instance == null) {
                    instance = new PreferenceStore();
                }
            }
        }
        return instance;
    }

    protected SharedPreferences getPrefs() {
        // The file name is chosen on every call: "dodotu" when the app id from AppMaster equals
        // "3002", otherwise "evmebex". Both lookups go through AppMaster, so it must have its app
        // context set before any read or write here.
        return AppMaster.getInstance().getAppContext().getSharedPreferences("3002".equals(AppMaster.getInstance().getAppIdInLyg()) ? "dodotu" : "evmebex",
                Context.MODE_PRIVATE);
    }

    @Deprecated
    public static void putBoolean(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        // The value is unboxed, so a null value throws NullPointerException before anything is
        // written.
        editor.putBoolean(key, value.booleanValue());
        // apply returns at once and writes to disk in the background, unlike the commit used by
        // the string, int and long setters.
        editor.apply();
    }

    public static void putBoolean(String key, Boolean value) {
        putBoolean(null, key, value);
    }

    @Deprecated
    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        editor.putString(key, value);
        // commit blocks the calling thread until the write finishes; putStringAsync below is the
        // non-blocking form.
        editor.commit();
    }

    public static void putString(String key, String value) {
        putString(null, key, value);
    }
    public static void putStringAsync(String key, String value) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        editor.putString(key, value);
        editor.apply();
    }
    @Deprecated
    public static void putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void putInt(String key, int value) {
        putInt(null, key, value);
    }

    @Deprecated
    public static void putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putLong(String key, long value) {
        putLong(null, key, value);
    }

    @Deprecated
    public static int getInt(Context context, String key, int defValue) {
        return getInstance().getPrefs().getInt(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getInt(null, key, defValue);
    }

    @Deprecated
    public static long getLong(Context context, String key, long defValue) {
        return getInstance().getPrefs().getLong(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return getLong(null, key, defValue);
    }

    @Deprecated
    public static String getString(Context context, String key, String defValue) {
        return getInstance().getPrefs().getString(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getString(null, key, defValue);
    }

    @Deprecated
    public static boolean getBoolean(Context context, String key, Boolean defValue) {
        // A null defValue throws NullPointerException here even when the key exists, because it is
        // unboxed before the lookup.
        return getInstance().getPrefs().getBoolean(key, defValue.booleanValue());
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        return getBoolean(null, key, defValue);
    }

    @Deprecated
    public static void remove(Context context, String key) {
        remove(key);
    }
    public static void remove(String key) {
        SharedPreferences.Editor editor = getInstance().getPrefs().edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * The context is not used; this reads the same file as getInt(key, defValue).
     */
    public static int getIntFromContext(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static void put(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void put(String key, String value) {
        putString(key, value);
    }

    public static void put(Context context, String key, Boolean value) {
        putBoolean(context, key, value);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static boolean readBoolean(String key, boolean defValue) {
        return getBoolean(key, defValue);
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static long readLong(String key, long defValue) {
        return getLong(key, defValue);
    }

    /**
     * The Long is unboxed for putLong, so null throws NullPointerException; the write is committed
     * synchronously.
     */
    public static void writeLong(String key, Long value) {
        putLong(key, value);
    }
}
