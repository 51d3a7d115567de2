/*
 * Supplies AppMaster with addresses, ids and device facts. Nearly every service address getter
 * funnels into getServiceAddr, which reads the stored address once and caches it in a field. The
 * setters replace the cached values without writing the preference, so their effect lasts only for
 * the process; setting null makes the next getter read the preference again. Version details are
 * fetched from the package manager on every call.
 */
package com.evmebex.android.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evmebex.android.lib.app.BuildType;
import com.evmebex.android.lib.app.IApp;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.base.config.UserStore;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's settings for AppMaster. Every service is reached through the app server address
 * (setting "server_address", written by SwitchEnvironmentActivity), the web pages through
 * "h5_server_address"; unset, both are the local server on this machine.
 */
public class AppConfig implements IApp {

    /**
     * Used only when the server_address preference has no value.
     */
    public static final String DEFAULT_SERVER_ADDRESS = "http://127.0.0.1:18080";
    private static final String APP_ID = "1003";

    private final MyApplication app;
    private String serviceAddr;
    private String h5ServiceAddr;
    private String[] schemaWhiteList;

    public AppConfig(MyApplication app) {
        this.app = app;
    }

    public void setServiceAddr(String serviceAddr) {
        this.serviceAddr = serviceAddr;
    }

    public void setH5ServiceAddr(String h5ServiceAddr) {
        this.h5ServiceAddr = h5ServiceAddr;
    }

    public void setSchemaWhiteList(String[] schemaWhiteList) {
        this.schemaWhiteList = schemaWhiteList;
    }

    @Override
    public String getServiceAddr() {
        // The preference is read only while the cache is null. A later write to the preference is
        // not seen until setServiceAddr replaces the cache or resets it to null.
        if (serviceAddr == null) {
            serviceAddr = PreferenceStore.getString(app, "server_address", DEFAULT_SERVER_ADDRESS);
        }
        return serviceAddr;
    }

    @Override
    public String getH5ServiceAddr() {
        if (h5ServiceAddr == null) {
            // The fallback is the app server address, so when neither setting is stored, both
            // resolve to the same server.
            h5ServiceAddr = PreferenceStore.getString(app, "h5_server_address", getServiceAddr());
        }
        return h5ServiceAddr;
    }

    /**
     * The wallet, gift, pluto, play, php CDN and IM root addresses all return the one app server
     * address unchanged.
     */
    @Override
    public String getServiceWalletAddr() {
        return getServiceAddr();
    }

    @Override
    public String getServiceGiftAddr() {
        return getServiceAddr();
    }

    @Override
    public String getServicePlutoAddr() {
        return getServiceAddr();
    }

    @Override
    public String getServicePlayAddr() {
        return getServiceAddr();
    }

    @Override
    public String getServicePhpCDNAddr() {
        return getServiceAddr();
    }

    @Override
    public String getAppImRoot() {
        return getServiceAddr();
    }

    @Override
    public String getSensorsAddr() {
        // The only derived address is the app server address with "/sa" appended, so it follows
        // any change to that address.
        return getServiceAddr() + "/sa";
    }

    @Override
    public String getAppIdInLyg() {
        return APP_ID;
    }

    @Override
    public String getTencentAppID() {
        return app.getString(com.evmebex.android.R.string.tencent_app_id);
    }

    @Override
    public String getWeChatAppID() {
        return app.getString(com.evmebex.android.R.string.wechat_app_id);
    }

    @Override
    public String getWeChatPayAppID() {
        // Pay uses the same wechat_app_id string resource as sign-in.
        return app.getString(com.evmebex.android.R.string.wechat_app_id);
    }

    @Override
    public String[] getSchemaWhiteList() {
        // Null until setSchemaWhiteList is called; nothing here loads a default.
        return schemaWhiteList;
    }

    @Override
    public String getSinaAppKey() {
        return app.getString(com.evmebex.android.R.string.sina_app_key);
    }

    @Override
    public String getSinaRedirectUrl() {
        // The redirect is the web page server address itself.
        return getH5ServiceAddr();
    }

    @Override
    public String getApplicationId() {
        return app.getPackageName();
    }

    @Override
    public Context getAppContext() {
        return app;
    }

    @Override
    public String getEnvironmentName() {
        // Both environment getters report the build type, which is fixed at BuildType.DEBUG in
        // getBuildType.
        return getBuildType();
    }

    @Override
    public boolean isAppBackground() {
        return !app.isForeground();
    }

    @Override
    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    @Override
    public String getWorkEnvironment() {
        return getBuildType();
    }

    @Override
    public String getCountryZipCode() {
        return Locale.getDefault().getCountry();
    }

    @Override
    public void logout() {
        app.logout();
    }

    @Override
    public String getPlatform() {
        // Only the first, preferred ABI is checked. Both x86 and x86_64 give "x86"; any other ABI,
        // or an empty list, gives "arm".
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86") ? "x86" : "arm";
    }

    @Override
    public String getBuildType() {
        return BuildType.DEBUG;
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }

    @Override
    public long getVersionCode() {
        PackageInfo info = packageInfo();
        // Answers 0 when the package manager cannot find this package, just as getVersionName
        // answers null. The int versionCode is widened to long.
        return info == null ? 0 : info.versionCode;
    }

    @Override
    public String getUserId() {
        return UserStore.getHxUserId();
    }

    @Override
    public String getAppver() {
        // Same value as getVersionName.
        return getVersionName();
    }

    private PackageInfo packageInfo() {
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
