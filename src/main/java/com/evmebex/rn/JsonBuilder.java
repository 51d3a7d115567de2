/*
 * Collects key/value pairs in a HashMap through chained put calls, where a repeated key replaces
 * the earlier value, and serializes the map to a JSON string with the GSON helper.
 */
package com.evmebex.rn;

import com.evmebex.android.lib.utils.GSON;

import java.util.HashMap;
import java.util.Map;

public class JsonBuilder {

    Map<String, Object> params = new HashMap<>();

    private JsonBuilder() {

    }

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JsonBuilder put(String key, Object object) {
        params.put(key, object);
        return this;
    }

    public String toJson() {
        return GSON.create().json(params);
    }
}
