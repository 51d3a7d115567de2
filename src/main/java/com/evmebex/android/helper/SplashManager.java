/*
 * Chooses which stored splash entry to show and decides when a splash may appear, keeping its
 * counters and timestamps in the app's preference store. getCurrentSplash scans the
 * database-backed list for an entry with a picture whose time window contains the current epoch
 * second. canShowSplash limits shows per local calendar day. The timeout checks compare stored
 * epoch seconds with the current time.
 */
package com.evmebex.android.helper;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.DaoFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class SplashManager {

    /**
     * 获取闪屏
     */
    public static V2SplashConfigEntity getCurrentSplash() {
        // Returns the first entry in load order with a non-empty pic and start_time < now <
        // end_time, both bounds exclusive and in seconds, or null if none matches.
        synchronized (SplashManager.class) {
            List<V2SplashConfigEntity> lists = DaoFactory.getSplashConfigManager().loadAll();
            long currentSec = System.currentTimeMillis() / 1000;
            if (null != lists && null != lists) {
                for (V2SplashConfigEntity splashEntity : lists) {
                    if (splashEntity != null) {
                        if (splashEntity.getPic() != null && !"".equalsIgnoreCase(splashEntity.getPic())) {

                            if (currentSec > splashEntity.getStart_time() && currentSec < splashEntity.getEnd_time()) {
                                return splashEntity;
                            }
                        }
                    }
                }
            }
            return null;
        }
    }

    /**
     * Replaces rather than merges: all rows are deleted before the new list is inserted.
     */
    public static void saveSplashList(ArrayList<V2SplashConfigEntity> entities) {
        clearSplashList();
        DaoFactory.getSplashConfigManager().insertAll(entities, null);
    }

    public static void clearSplashList() {
        DaoFactory.getSplashConfigManager().deleteAll(V2SplashConfigEntity.class);
    }

    public static void setSplashInterval(int interval) {
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "splash_interval_key", interval);
    }

    private static int getSplashInterval() {
        return PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "splash_interval_key", 600);
    }

    public static void setSplashCount(int count) {
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "splash_count_key", count);
    }

    public static int getSplashCount() {
        return PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "splash_count_key", 0);
    }

    public static int getShowSplashCount() {
        return PreferenceStore.getInt(AppMaster.getInstance().getAppContext(), "show_splash_count_key", 0);
    }

    /**
     * Also records today as the last show day, so the reset in canShowSplash marks the current day
     * as seen.
     */
    public static void setShowSplashCount(int count) {
        PreferenceStore.putInt(AppMaster.getInstance().getAppContext(), "show_splash_count_key", count);
        saveLastShowDay();
    }

    private static boolean isNewShowDay() {
        String time = PreferenceStore.getString(AppMaster.getInstance().getAppContext(), "splash_last_show_time_key","");
        // Days are compared as yyyyMMdd strings in the device's default time zone, so any change
        // of local date counts as a new day.
        String currentTime = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        return StringUtils.isEmpty(time) || !time.equalsIgnoreCase(currentTime);
    }

    private static void saveLastShowDay(){
        String currentTime = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
        PreferenceStore.putString(AppMaster.getInstance().getAppContext(), "splash_last_show_time_key",currentTime);
    }

    /**
     * On the first call of a new day it resets the shown count to 0, which also stores today, and
     * returns true. Otherwise it returns true while the shown count does not exceed the limit:
     * with limit 3, shown counts 0 to 3 pass and 4 fails. The shown count is not incremented here.
     */
    public static boolean canShowSplash() {
        if (isNewShowDay()){
            //新的一天 重置一下
            setShowSplashCount(0);
            return true;
        }
        return !(((getShowSplashCount() - getSplashCount()) > 0));
    }

    private static long getLastToBackgroundTime() {
        // With nothing stored, 600 is read as an epoch second, so isBackgroundTimeout sees a time
        // far in the past.
        return PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "splash_last_to_background_key", 600);
    }

    public static void setLastToBackgroundTime(long time) {
        PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "splash_last_to_background_key", time);
    }

    private static long getPushTime() {
        return PreferenceStore.getLong(AppMaster.getInstance().getAppContext(), "push_time_key", 600);
    }

    public static void setPushTime(long time) {
        PreferenceStore.putLong(AppMaster.getInstance().getAppContext(), "push_time_key", time);
    }

    /**
     * True when a positive stored push time in epoch seconds is more than 600 seconds old: stored
     * 1000 and now 1601 gives 601, which times out.
     */
    public static boolean isPushTimeout() {
        long time = getPushTime();
        long currentTime = System.currentTimeMillis() / 1000;
        return time > 0 && currentTime - time > 600;
    }

    /**
     * Same test as isPushTimeout but against the interval from setSplashInterval, 600 seconds when
     * none is stored.
     */
    public static boolean isBackgroundTimeout() {
        long backgroundTime = getLastToBackgroundTime();
        long currentTime = System.currentTimeMillis() / 1000;
        return backgroundTime > 0 && (currentTime - backgroundTime) > getSplashInterval();
    }
}
