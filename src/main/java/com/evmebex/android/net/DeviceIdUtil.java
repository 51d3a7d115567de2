/*
 * Reads device identifiers from the platform, with most of the work going into finding a Wi-Fi MAC
 * address. The MAC search asks WifiManager first on versions before M. It then tries the wlan0
 * address file read through a shell cat, then the eth0 address file, and finally the wlan0 network
 * interface. At each step an empty result or 02:00:00:00:00:00 counts as missing. getMacAddress
 * turns that address into null and strips colons from whatever it finds.
 */
package com.evmebex.android.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.PermissionUtils;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * @descrption 设备Id、Mac地址、Imsi、序列号信息获取工具
 */
public class DeviceIdUtil {

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getSerialNumber() {
        String serialNumber = "";
        // From O onward the serial needs READ_PHONE_STATE. Without it, or if getSerial throws
        // SecurityException, the result stays an empty string. Older versions read the static
        // Build.SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                    serialNumber = Build.getSerial();
                }
            } catch (SecurityException e) {
            }
        } else {
            serialNumber = Build.SERIAL;
        }

        return serialNumber;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceId() {
        return DeviceUtils.getLocalImei(AppMaster.getInstance().getAppContext());
    }

    @SuppressLint("MissingPermission")
    public static String getImsi() {
        return DeviceUtils.getLocalImsi();
    }

    @SuppressLint("MissingPermission")
    public static String getMacAddress(Context context) {
        String imei = "";
        // From M onward the WifiManager route is skipped, and only the file and interface
        // fallbacks are tried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            imei = getMacAddressOrFallback();
        } else {
            if (PermissionUtils.hasPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
                WifiManager wifiMan = (WifiManager) context.getApplicationContext().getSystemService(android.content.Context.WIFI_SERVICE);
                if (wifiMan != null) {

                    WifiInfo wifiInfo;
                    wifiInfo = wifiMan.getConnectionInfo();
                    imei = wifiInfo.getMacAddress();
                }
            }

            //获取不到时再从getMacAddressOrFallback中尝试一次
            if (TextUtils.isEmpty(imei) || "02:00:00:00:00:00".equals(imei)) {
                imei = getMacAddressOrFallback();
            }
        }

        // 02:00:00:00:00:00 becomes null here. Otherwise colons are removed, for example
        // aa:bb:cc:dd:ee:ff becomes aabbccddeeff.
        if ("02:00:00:00:00:00".equals(imei)) {
            imei = null;
        }
        if (!TextUtils.isEmpty(imei)) {
            imei = imei.replaceAll(":", "");
        }

        return imei;
    }

    private static String getMacAddressOrFallback() {
        String macAddress = readWlanAddress();

        // The network interface scan runs only when the file reads give nothing usable.
        if (TextUtils.isEmpty(macAddress) || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = getWlanMacFromInterfaces();
        }

        return macAddress;
    }

    private static String readWlanAddress() {
        String mac = "";
        try {
            // Runs cat as a separate process and keeps only the first output line, trimmed. Any
            // failure is logged and leaves mac as an empty string.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    mac = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mac == null || "".equals(mac)) {
            try {
                // This eth0 fallback returns at once, uppercased and cut to 17 characters (six hex
                // pairs with five colons), so it skips the lowercasing below. A shorter file makes
                // substring throw; that is logged and the empty string is returned.
                return readFileText("/sys/class/net/eth0/address").toUpperCase()
                        .substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(mac)) {
            mac = mac.toLowerCase();
        }
        return mac;
    }

    private static String readFileText(String filePath) throws Exception {

        FileReader filereader = new FileReader(filePath);
        String fileText = readTextFromReader(filereader);
        filereader.close();
        return fileText;
    }

    private static String readTextFromReader(Reader reader)
            throws Exception {
        StringBuilder builder = new StringBuilder();
        final int bufferSize = 1024 * 4;
        char[] buffer = new char[bufferSize];
        int readlen = reader.read(buffer);
        // Appends up to 4096 characters per read until read returns -1 at the end of the stream.
        while (readlen >= 0) {
            builder.append(buffer, 0, readlen);
            readlen = reader.read(buffer);
        }
        return builder.toString();
    }

    private static String getWlanMacFromInterfaces() {
        Enumeration<NetworkInterface> nets = null;
        try {
            nets = NetworkInterface.getNetworkInterfaces();
            for (NetworkInterface netint : Collections.list(nets)) {
                // Only the interface named wlan0, in any letter case, is examined, and the first
                // match ends the search.
                if (!"wlan0".equalsIgnoreCase(netint.getName())) {
                    continue;
                }
                byte[] mac = netint.getHardwareAddress();
                if (mac == null) {
                    // A wlan0 interface with no hardware address gives an empty string. When there
                    // is no wlan0 at all, or enumeration throws, the result is null. Callers test
                    // both cases with TextUtils.isEmpty.
                    return "";
                }
                StringBuilder str = new StringBuilder();
                for (byte aMac : mac) {
                    // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and
                    // 0xFF give 0A:FF:. The trailing colon is then removed and the text
                    // lowercased, giving 0a:ff.
                    str.append(String.format("%02X:", aMac));
                }

                if (str.length() > 0) {
                    str.deleteCharAt(str.length() - 1);
                }

                String result = str.toString();

                if (!TextUtils.isEmpty(result)) {
                    result = result.toLowerCase();
                }

                return result;
            }
        } catch (Exception e) {
        }

        return null;
    }

}
