/*
 * Builds and starts activity intents through one shared instance. target or setClass begins a
 * chain and drops earlier values, put collects values, and startActivity or startActivityForResult
 * consumes the chain through build. build copies what it can into the intent's extras and stores
 * the whole BundleData under a fresh sequence key that the intent carries. It records that key
 * against the starting context, and destory called later with that same context removes the
 * values. One chain must finish before the next begins.
 */
package com.evmebex.android.lib.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.evmebex.android.lib.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Starts screens by chaining: target(...) or setClass(...), then put(...), then startActivity.
 * Values put travel as extras where an Intent can carry them, and every value stays readable in
 * memory through getData(intent) until its starter calls destory.
 */
public class IntentManager {

    /**
     * The extra name under which the intent carries its dataMap key.
     */
    private static final String KEY_DATA = "intent_manager_data_key";
    private static final IntentManager instance = new IntentManager();

    /** Screens by target name, such as "TARGET_MAIN". */
    private Map<String, Class> targets = new ConcurrentHashMap<>();
    /** Values handed over, by the key their intent carries. */
    private final Map<String, BundleData> dataMap = new ConcurrentHashMap<>();
    /** Keys of the values each starter handed over. */
    private final Map<Object, List<String>> owners = new ConcurrentHashMap<>();
    /**
     * The source of dataMap keys. incrementAndGet starts at 1, so the first handover is stored
     * under "1".
     */
    private final AtomicLong sequence = new AtomicLong();

    /**
     * The chain in progress, set by target or setClass and taken by build.
     */
    private Intent intent;
    private BundleData data;

    public static IntentManager get() {
        return instance;
    }

    /**
     * The target names and their screens; the app gives its registry here when it starts.
     */
    public void setTargets(Map<String, Class> targets) {
        // The given map is kept by reference. Passing null makes every target lookup fail.
        this.targets = targets;
    }

    public IntentManager target(Context context, String target) {
        Class cls = targets == null ? null : targets.get(target);
        // An unknown target still returns a chain holding an Intent with no component, so later
        // calls work and the start methods then skip it.
        if (cls == null) {
            LogUtils.e("IntentManager", "no screen for target " + target);
            intent = new Intent();
        } else {
            intent = new Intent(context, cls);
        }
        // Values left over from an unfinished chain are dropped here.
        data = null;
        return this;
    }

    public IntentManager setClass(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        data = null;
        return this;
    }

    public <T> IntentManager put(String key, T value) {
        if (data == null) {
            data = new BundleData();
        }
        data.put(key, value);
        return this;
    }

    public IntentManager addFlags(int flags) {
        // Ignored when no chain has begun.
        if (intent != null) {
            intent.addFlags(flags);
        }
        return this;
    }

    public void startActivity(Context context) {
        Intent out = build(context);
        // An intent with no component is not started. build has consumed the chain either way, and
        // any values put are already stored until destory.
        if (out != null && out.getComponent() != null) {
            context.startActivity(out);
        }
    }

    public void startActivityForResult(Activity activity, int requestCode) {
        Intent out = build(activity);
        if (out != null && out.getComponent() != null) {
            activity.startActivityForResult(out, requestCode);
        }
    }

    /**
     * The values handed to the screen started with this intent, or null when there are none.
     */
    public BundleData getData(Intent intent) {
        String key = intent == null ? null : intent.getStringExtra(KEY_DATA);
        // Null when the intent carries no key, or when its starter's destory has already removed
        // the entry.
        return key == null ? null : dataMap.get(key);
    }

    /**
     * Drops the values this starter handed over.
     */
    public void destory(Object owner) {
        // owner must be the same object that was passed as the context to the start call, because
        // build records keys under that context. Removing the list first means a second call finds
        // nothing.
        List<String> keys = owner == null ? null : owners.remove(owner);
        if (keys != null) {
            for (String key : keys) {
                dataMap.remove(key);
            }
        }
    }

    private synchronized Intent build(Context context) {
        // The chain is taken and cleared together, so even a null context resets it.
        Intent out = intent;
        BundleData values = data;
        intent = null;
        data = null;
        if (out == null || context == null) {
            return null;
        }
        if (values != null) {
            putExtras(out, values);
            // Each start gets a new key, so two starts from the same activity store two entries,
            // both listed under that activity.
            String key = String.valueOf(sequence.incrementAndGet());
            dataMap.put(key, values);
            // Keys are grouped by the Context object itself. Starting from an application context
            // files them under it, and only destory with that context clears them.
            List<String> keys = owners.get(context);
            if (keys == null) {
                keys = new ArrayList<>();
                owners.put(context, keys);
            }
            keys.add(key);
            // Only the key travels in the intent, so values that putExtras cannot write are
            // reachable only through getData.
            out.putExtra(KEY_DATA, key);
        }
        return out;
    }

    /**
     * Copies the values an Intent can carry into its extras.
     */
    public static void putExtras(Intent intent, BundleData data) {
        // A value is written by the first type it matches. A String goes in as a string even
        // though it is also Serializable.
        Bundle extras = new Bundle();
        for (Map.Entry<String, Object> entry : data.getValues().entrySet()) {
            Object value = entry.getValue();
            String key = entry.getKey();
            if (value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                extras.putFloat(key, (Float) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else if (value instanceof Serializable) {
                // Serializable is tested after Parcelable, so a class that implements both is
                // written as Parcelable. Nulls and values of no listed type are skipped.
                extras.putSerializable(key, (Serializable) value);
            }
        }
        // Merged into the intent's existing extras, overwriting any key already there.
        intent.putExtras(extras);
    }
}
