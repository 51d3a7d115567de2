/*
 * Stores a few flags and a size value per user, plus a day stamp shared by all users, through
 * PreferenceStore using the application context. Each per-user key is the current
 * UserStore.getHxUserId() followed by a fixed suffix, so each account reads and writes its own
 * values. The day stamp uses one fixed key, and saveCurrentDate and isDateExpired work as a pair
 * for once-per-day checks.
 */
package com.evmebex.android.me.utils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MePreferences {

    /**
     * 开启免费领取代金券
     */
    public static void setJoinCoupons(boolean choose) {
        PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "joincoupons", choose);
    }


    public static void setSize(int size) {
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "size", size);
    }


    public static int getSize() {
        // Falls back to 0 when nothing has been saved for the current user id.
        return PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "size", 0);
    }

    /**
     * 是否开启免费领取代金券
     */
    public static boolean isJoinCoupons() {
        return PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "joincoupons", false);
    }


    /**
     * 是否爱上功能界面功能
     */
    public static void setFocusOn(boolean choose) {
        PreferenceStore.putBoolean(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "Focuson", choose);
    }


    /**
     * 是否爱上功能界面功能
     */
    public static boolean isFocusOn() {
        return PreferenceStore.getBoolean(AppMaster.getInstance().getAppContext(), UserStore.getHxUserId() + "Focuson", false);
    }

    /**
     * 保存当前的时间
     */
    public static void saveCurrentDate() {
        Date currentDate = new Date();
        // The yyyyMMdd text parsed as a long orders the same way as calendar days, so a later day
        // always gives a larger number.
        long currentYmd = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(currentDate));
        // This key has no user id prefix, so switching accounts does not reset the stored day.
        PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "key_is_date", currentYmd);
    }

    /**
     * 保存的日期是否早于今天（未保存时也视为过期）
     */
    public static boolean isDateExpired() {
        Date currentDate = new Date();
        long currentYmd = Long.parseLong(new SimpleDateFormat("yyyyMMdd").format(currentDate));
        long storedYmd = PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "key_is_date", 0L);
        // Counts as expired when nothing was saved (the 0 default) or the stored day is earlier
        // than today; a stored day later than today, for example after the device clock moved
        // back, counts as not expired.
        if (storedYmd == 0 || (storedYmd > 0 && currentYmd - storedYmd > 0)) {
            return true;
        }
        return false;
    }

}
