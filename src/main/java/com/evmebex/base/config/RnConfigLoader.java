/*
 * Each call reads the stored JSON string from PreferenceStore and parses it again with one shared
 * Gson, keeping no cache, so a newly stored config is seen at the next call. A missing, empty or
 * malformed string yields null instead of an exception.
 */
package com.evmebex.base.config;

import android.text.TextUtils;

import com.evmebex.android.common.entity.RnEntity;
import com.evmebex.android.common.entity.RnListEntity;
import com.evmebex.animation.PreferenceStore;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Reads the React Native config that SysConfigSubscriber stores from the system config:
 * "bind_rn_config_listg" (the named entries, RnListEntity) and "bind_rn_map_listg" (entries by
 * route name).
 */
public class RnConfigLoader {

    private static final Gson GSON = new Gson();

    /** The named RN entries, or null while no config has been stored. */
    public static RnListEntity getRnList() {
        String json = PreferenceStore.getString("bind_rn_config_listg", "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, RnListEntity.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /** The RN entry stored under this route name, or null. */
    public static RnEntity getRnEntity(String name) {
        String json = PreferenceStore.getString("bind_rn_map_listg", "");
        if (TextUtils.isEmpty(json)) return null;
        try {
            // The whole route map is parsed on every lookup; the TypeToken is needed so Gson
            // builds RnEntity values rather than plain maps.
            Map<String, RnEntity> map = GSON.fromJson(json, new TypeToken<Map<String, RnEntity>>() {
            }.getType());
            return map == null ? null : map.get(name);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
