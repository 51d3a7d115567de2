/*
 * Collects static helpers for process checks, list overscroll, MD5 and SHA-1 hex digests, a
 * persisted random UUID, the SIM country code and the time zone offset. Two of them cache results
 * in static fields: the matched country code and the offset string. Both keep their values for the
 * life of the process once set. The UUID is kept in PreferenceStore instead, so it survives
 * restarts.
 */
package com.evmebex.android.net;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.common.R;
import com.evmebex.animation.PreferenceStore;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

public class SystemUtils {

    /**
     * Written only on a match, so a code found earlier stays when a later lookup finds none.
     */
    public static String countryCode;
    private static String timezoneOffset; //时区

    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager =    (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
        // Looks for an exact name match against every process the ActivityManager reports.
        for(int i = 0; i < procInfos.size(); i++){
            if(procInfos.get(i).processName.equals(processName)){
                return true;
            }
        }
        return false;
    }

    public static void enableOverScroll(ListView listView){
        // OVER_SCROLL_NEVER turns off the overscroll effect on the list.
        if(Build.VERSION.SDK_INT >= 8){
            listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public static String md5(String toHash) {
        byte[] hash = null;
        try {
            // The UTF-8 bytes are hashed, so the digest does not depend on the platform charset.
            hash = MessageDigest.getInstance("MD5").digest(toHash.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads values below 0x10: byte 0x05 would otherwise print as "5" instead of "05",
            // breaking the two-characters-per-byte lowercase layout.
            if ((b & 0xFF) < 0x10) hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        String temp= hex.toString();
        if(temp.length()<16)
        {
            return "1BF29B766F14C2DA";
        }
        return temp;
    }

    public static String sha1(String key) {
        // Null or empty keys give null rather than a digest.
        if(key==null||key.length()==0)
            return null;
        final char[] HEX_CHARACTERS = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a','b', 'c', 'd', 'e', 'f'};
        try {
            java.security.MessageDigest md = java.security.MessageDigest
                    .getInstance("SHA1");
            md.update(key.getBytes("UTF-8"));

            final byte[] digest = md.digest();
            // Fill a char array with the hex characters so we can construct
            // the resulting string directly.
            final int len = digest.length;
            final char result[] = new char[len * 2];
            int out = 0;
            for (int in = 0; in < len; in++) {
                // Take the top 4 bits of the byte, convert to hex, add to chars.
                result[out++] = HEX_CHARACTERS[(digest[in] >>> 4) & 0x0f];
                // Take the bottom 4 bits of the byte, convert to hex, add to chars.
                result[out++] = HEX_CHARACTERS[digest[in] & 0x0f];
            }
            return new String(result);
        } catch (Exception e) {
        }

        // Any exception from hashing or encoding ends here, and null is returned.
        return null;
    }


    // 随机生成的码 设备标识
    public static String getOrCreateUuid(Context context) {
        final String sp = "random_uuid_identity";
        String uuid = PreferenceStore.getString(context, sp, "");
        if (StringUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // Unlike the DeviceIdHelper version, the dashes are kept, so the stored value is the
            // 36-character UUID form.
            PreferenceStore.putString(context, sp, uuid);
        }

        return uuid;
    }

    //获取当前国家码
    public static String getCountryCode(){
        //获取手机SIM信息
        TelephonyManager telephonyManager = (TelephonyManager) AppMaster.getInstance().getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
        String countryCodNum = telephonyManager.getSimCountryIso();
        // Uppercased before comparing it with the second comma-separated field of each
        // CountryCodes entry.
        countryCodNum = countryCodNum.toUpperCase();
        String[] countryCodes= AppMaster.getInstance().getAppContext().getResources().getStringArray(R.array.CountryCodes);
        for(int i=0;i<countryCodes.length;i++){
            // Each entry is split on commas; only field index 1 is compared, trimmed, and then
            // stored untrimmed.
            String[] theInfor=countryCodes[i].split(",");
            if(theInfor[1].trim().equals(countryCodNum.trim())){
                countryCode=theInfor[1];
                break;
            }

        }
        // Falls back to "CN" when no lookup has ever matched.
        return StringUtils.isEmptyOrNullStr(countryCode) ? "CN" : countryCode;
    }

    //获取时区偏移，单位秒
    public static String getTimeZoneOffset() {
        if (StringUtils.isEmpty(timezoneOffset)) {
            // The raw offset ignores daylight saving; dividing milliseconds by 1000 gives seconds,
            // so UTC+8 yields "28800". The first value computed is reused even if the default zone
            // later changes.
            timezoneOffset = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000);
        }

        return timezoneOffset;
    }


}
