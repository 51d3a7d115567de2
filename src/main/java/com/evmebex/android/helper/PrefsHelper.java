/*
 * Reads integer preferences from a preferences file named after the current user id, so each
 * signed-in user keeps separate values; the application context is captured once, when the class
 * first loads.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;

public class PrefsHelper {
	private static Context appContext = AppMaster.getInstance().getAppContext();
	
	public static SharedPreferences getPrefs() {
		SharedPreferences p = appContext.getSharedPreferences(UserStore.getHxUserId(), Context.MODE_PRIVATE);
		return p;
	}
	
	public synchronized static int getIntPref(String key, int defVal) {
		SharedPreferences prefs = getPrefs();
		int val = prefs.getInt(key, defVal);
		
		return val;
	}
}
