/*
 * Answers questions about the display, the current network and the hardware. Unit conversions and
 * screen sizes come from DisplayMetrics, the connection type from ConnectivityManager, identifiers
 * from the telephony, wifi and settings services, and CPU facts from /proc/cpuinfo and Build.
 * Methods without a Context call app(), so they need AppMaster to hold a context first. The IMEI,
 * IMSI and MAC lookups catch every exception and, like the Android ID, give "" rather than null.
 */
package com.evmebex.android.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.evmebex.android.lib.app.AppMaster;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Screen, network and device facts. The forms without a Context use the application context.
 */
public class DeviceUtils {

    /** getNetworkType: no connection, wifi, mobile. */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;

    private static Context app() {
        return AppMaster.getInstance().getAppContext();
    }

    public static int dip2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest value for positive inputs: 10 dp at
        // density 2.75 is 27.5 + 0.5, so 28 px.
        return (int) (dip * scale + 0.5f);
    }

    public static int dip2px(float dip) {
        return dip2px(app(), dip);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font size setting, so the same sp gives more pixels
        // when system text is larger.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // This is the inverse of sp2px, with the same rounding.
        return (int) (px / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenWidth() {
        return getScreenWidth(app());
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(app());
    }

    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Size bucket of the screen width: 2 for 1440px and wider, 1 for 1080px and wider, else 0.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The shorter side is used, so portrait and landscape give the same bucket; a 1080 x 2340
        // screen gives 1.
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        if (width >= 1440) {
            return 2;
        }
        return width >= 1080 ? 1 : 0;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the system dimension by name; getIdentifier returns 0 when it does not exist,
        // and 0 is then returned.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isNetWorkConnected(Context context) {
        // A null context counts as offline instead of throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * NETWORK_WIFI, NETWORK_MOBILE or NETWORK_NONE.
     */
    public static int getNetworkType(Context context) {
        // The context must not be null here, since it is used without a check.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        // Every connected type other than TYPE_WIFI, ethernet included, is reported as
        // NETWORK_MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    /**
     * The Save-Data header value for image requests: "on" away from wifi, else "off".
     */
    public static String getNetworkTypeImage(Context context) {
        // No connection also gives "on".
        return getNetworkType(context) == NETWORK_WIFI ? "off" : "on";
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception from the service, such as a SecurityException when the phone-state
            // permission is missing, is caught and yields "".
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalMacAddress() {
        try {
            WifiManager wifi = (WifiManager) app().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            String mac = info == null ? null : info.getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalAndroidId(Context context) {
        // Not wrapped in a try, so errors from the resolver reach the caller; only a null value
        // becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The "Hardware" line of /proc/cpuinfo, or the first supported ABI when there is none.
     */
    public static String getCpuName() {
        BufferedReader reader = null;
        try {
            // Lines are scanned until the first one that starts with "Hardware". The text after
            // its first colon, trimmed, is returned, so "Hardware : X" gives "X"; a line with no
            // colon is returned whole, trimmed.
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Hardware")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception ignored) {
        } finally {
            // The reader is closed on every path, including the early return from inside the loop.
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached when the file cannot be read or has no Hardware line; SUPPORTED_ABIS is checked
        // for length before its first entry is used.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : Build.CPU_ABI;
    }

    public static boolean isCpuMediaTek() {
        String name = getCpuName();
        // Case is ignored, so a name beginning with "MT" or "mt" matches.
        return name != null && name.toLowerCase().startsWith("mt");
    }

    public static boolean isARMV8() {
        for (String abi : Build.SUPPORTED_ABIS) {
            // Matches the exact ABI string anywhere in the supported list, not only in the first
            // position.
            if ("arm64-v8a".equals(abi)) {
                return true;
            }
        }
        return false;
    }
}
