/*
 * Values keyed by name, filled by chained put calls and read back as Object, so callers cast to
 * the type they put. getValues returns the live map, which IntentManager.putExtras walks.
 */
package com.evmebex.android.lib.intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Values handed between screens in memory, so they need not be Parcelable.
 */
public class BundleData {

    private final Map<String, Object> values = new HashMap<>();

    public <T> BundleData put(String key, T value) {
        // A repeated key replaces the earlier value. Null values are stored, and containsKey tells
        // them apart from absent keys.
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
