/*
 * Points this PreferenceStore at the fixed, private "evmebex_data" file and reads back a saved
 * list of user ids kept as a JSON string array under the key eSportsUserIds.
 */
package com.evmebex.base.prefs;

import android.content.SharedPreferences;

import com.google.gson.reflect.TypeToken;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.animation.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class ESportsUserPrefs extends PreferenceStore{

    @Override
    protected SharedPreferences getPrefs() {
        return AppMaster.getInstance().getAppContext().getSharedPreferences("evmebex_data", 0);
    }

    public static List<String> loadUserIds() {
        String eSportsUserIds = getString("eSportsUserIds",null);
        List<String> userIds = (List<String>) GSON.create().data(eSportsUserIds).getSync(new TypeToken<List<String>>(){}.getType());
        // A null parse result becomes a new empty list, so callers never receive null.
        return userIds == null ? new ArrayList<String>() : userIds;
    }
}
