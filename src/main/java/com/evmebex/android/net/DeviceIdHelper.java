/*
 * Produces a stable device identifier, returning the cached value when one exists. Otherwise it
 * takes the SHA-1 of whatever identifiers DeviceIdUtil returns, joined in a fixed order. When none
 * of them is available, a random UUID is generated and kept, so the hash stays the same across
 * calls. The hash is stored in the private device_id_cache preferences, so later calls skip all
 * lookups.
 */
package com.evmebex.android.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class DeviceIdHelper {

    private static final char[] HEX_DIGITS =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};


    /**
     * 获取缓存的device id，没有时生成并缓存
     */
    public static String getDeviceId(Context context) {
        String deviceId = readCachedDeviceId(context);
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }

        // Identifiers are appended with no separator in the order device id, IMSI, serial, Android
        // id, MAC. Empty ones are skipped. Once an id is cached, later changes to these values no
        // longer matter.
        StringBuilder sb = new StringBuilder();

        String did = DeviceIdUtil.getDeviceId();
        if (!TextUtils.isEmpty(did)) {
            sb.append(did);
        }

        String imsi = DeviceIdUtil.getImsi();
        if (!TextUtils.isEmpty(imsi)) {
            sb.append(imsi);
        }

        String sn = DeviceIdUtil.getSerialNumber();
        if (!TextUtils.isEmpty(sn)) {
            sb.append(sn);
        }

        String aid = DeviceIdUtil.getAndroidId(context);
        if (!TextUtils.isEmpty(aid)) {
            sb.append(aid);
        }

        String macAddress = DeviceIdUtil.getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            sb.append(macAddress);
        }

        String rawId = sb.toString();
        if (TextUtils.isEmpty(rawId)) {
            rawId = getOrCreateUuid(context);
        }

        // Hashing gives a fixed-length uppercase hex id whatever the length of the raw string.
        deviceId = sha1Hex(rawId);
        saveDeviceId(context, deviceId);

        return deviceId;
    }

    private static String readCachedDeviceId(Context context) {
        String id = getPref(context, "device_id_local_device_id", "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }

        // Maps an empty stored value to null so the caller treats both the same way.
        return null;
    }

    private static void saveDeviceId(Context context, String id) {
        putPref(context, "device_id_local_device_id", id);
    }

    private static String getOrCreateUuid(Context context) {
        final String sp = "device_id_local_uuid";
        String uuid = getPref(context, sp, "");
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            // Dashes are stripped, leaving 32 hex characters.
            uuid = uuid.replace("-", "");
            putPref(context, sp, uuid);
        }

        return uuid;
    }

    private static String getPref(Context context, String k, String v) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_id_cache", Context.MODE_PRIVATE);
        return sharedPreferences.getString(k, v);
    }

    private static void putPref(Context context, String k, String v) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("device_id_cache", Context.MODE_PRIVATE);
        // commit() writes synchronously, so the value is stored before the method returns.
        sharedPreferences.edit().putString(k, v).commit();
    }

    private static String sha1Hex(String key) {
        // getBytes() uses the platform default charset.
        byte[] bytes = key.getBytes();
        return toHexDigest(bytes);
    }

    public static String toHexDigest(byte[] bytes) {
        byte[] raw = sha1(bytes);
        String value = toHex(raw);
        return value;
    }

    private static String toHex(byte[] bytes) {
        // Two hex characters per byte, so a 20-byte SHA-1 digest becomes 40 characters.
        char[] result = new char[bytes.length << 1];
        int index = 0;

        for (int i = 0; i < bytes.length; i++) {
            // The byte is sign-extended to an int before shifting, so the mask is needed to keep
            // only the high nibble. For example, byte 0xA3 gives 'A' here and '3' on the next
            // line.
            result[index++] = HEX_DIGITS[(bytes[i] >>> 4) & 0xf];
            result[index++] = HEX_DIGITS[bytes[i] & 0xf];
        }

        return new String(result);
    }

    private static byte[] sha1(byte[] bytes) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.update(bytes);
            byte[] value = md.digest();

            return value;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // Reached only when SHA-1 is unavailable; the empty array yields an empty hex string.
        return new byte[0];
    }
}
