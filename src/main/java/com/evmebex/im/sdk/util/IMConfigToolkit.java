/*
 * Keeps typed settings as IMConfig rows in the database from DatabaseManager.getDb(true), keyed by
 * ConfigKey.getName(). Every value is stored as text. The put methods convert booleans and numbers
 * with String.valueOf, and the get methods parse them back, returning the caller's default only
 * when the row is missing or its value is empty. The short getters at the end read fixed
 * IMConfigKey entries: the stopped, destroyed and logged-in flags, the device code, user id,
 * cookie, device-bind value, and the saved host and port.
 */
package com.evmebex.im.sdk.util;

import com.evmebex.im.sdk.DatabaseManager;
import com.evmebex.im.sdk.bean.SocketHost;
import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.WhereBuilder;

public class IMConfigToolkit {

    /**
     * 获取配置信息
     *
     * @param key 键
     * @return 值
     */
    public static String getString(ConfigKey key) {
        // The key name is the row id here, so a key with no saved value gives null rather than an
        // exception.
        LiteOrm db = DatabaseManager.getInstance().getDb(true);
        IMConfig config = db.queryById(key.getName(), IMConfig.class);
        return config == null ? null : config.getValue();
    }

    /**
     * 保存配置信息
     *
     * @param key   键
     * @param value 值
     */
    public static void putString(ConfigKey key, String value) {
        LiteOrm db = DatabaseManager.getInstance().getDb(true);
        // A fresh IMConfig is built on every write. save then stores it under the key name, and
        // getString reads by that same name, so writing a key again leaves the newer value as the
        // one read back.
        IMConfig config = new IMConfig();
        config.setKey(key.getName());
        config.setValue(value);
        db.save(config);
    }

    /**
     * 读取Boolean配置
     *
     * @param key      键
     * @param defValue 默认值
     * @return 值
     */
    public static boolean getBoolean(ConfigKey key, boolean defValue) {
        String value = getString(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case. Any other non-empty
        // text, such as "1" or "yes", reads as false, not as defValue.
        return value == null || value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }

    /**
     * 保存Boolean值
     *
     * @param key   键
     * @param value 值
     */
    public static void putBoolean(ConfigKey key, boolean value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 读取Integer值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 值
     */
    public static int getInteger(ConfigKey key, int defValue) {
        String value = getString(key);
        // Only a missing or empty value falls back to defValue. Non-empty text goes to
        // IMUtil.parseInt even if it is not a number, so defValue is not used in that case.
        if (value == null || value.isEmpty())
            return defValue;
        return IMUtil.parseInt(value);
    }

    /**
     * 保存Integer值
     *
     * @param key   键
     * @param value 值
     */
    public static void putInteger(ConfigKey key, int value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 读取Long值
     *
     * @param key      键
     * @param defValue 默认值
     * @return 值
     */
    public static long getLong(ConfigKey key, long defValue) {
        String value = getString(key);
        if (value == null || value.isEmpty())
            return defValue;
        return IMUtil.parseLong(value);
    }

    /**
     * 保存Long值
     *
     * @param key   键
     * @param value 值
     */
    public static void putLong(ConfigKey key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * 移除配置信息
     *
     * @param key 键
     */
    public static void remove(ConfigKey key) {
        LiteOrm db = DatabaseManager.getInstance().getDb(true);
        WhereBuilder wb = WhereBuilder.create(IMConfig.class);
        // Matches on the key column, which holds the same ConfigKey.getName() text that getString
        // looks up by id.
        wb.equals("key", key.getName());
        db.delete(wb);
    }

    public static boolean isStopped() {
        return getBoolean(IMConfigKey.Stopped, false);
    }

    public static boolean isDestroyed() {
        return getBoolean(IMConfigKey.Destroyed, false);
    }

    public static String getDeviceCode() {
        return getString(IMConfigKey.DeviceCode);
    }

    public static String getUserId() {
        return getString(IMConfigKey.UserId);
    }

    public static void putCookie(String cookie) {
        putString(IMConfigKey.Cookie, cookie);
    }

    public static void putUserId(String userId) {
        putString(IMConfigKey.UserId, userId);
    }

    public static boolean isLogin() {
        return getBoolean(IMConfigKey.LoggedIn, false);
    }

    public static String getCookie() {
        return getString(IMConfigKey.Cookie);
    }

    public static String getUserDeviceBindValue() {
        return getString(IMConfigKey.UserDeviceBindValue);
    }

    public static SocketHost getSocketHost() {
        String host = getString(IMConfigKey.UserHost);
        int port = getInteger(IMConfigKey.UserPort, 0);
        // A usable host needs both parts. A null or blank host, or a port that is missing (read as
        // 0) or not positive, gives null. For example, host "  h1 " with port 8080 gives
        // SocketHost("h1", 8080, true), because the host is trimmed.
        if (host == null || host.trim().isEmpty() || port <= 0) {
            return null;
        }
        return new SocketHost(host.trim(), port, true);
    }
}
