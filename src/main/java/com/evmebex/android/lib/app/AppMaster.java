/*
 * Single process-wide access point to app settings held by a pluggable IApp implementation. setApp
 * installs that implementation, and most getters forward to it, returning null, false, 0 or a
 * fixed default while none is installed. getAppSecret, isX86 and getChannel build their values on
 * top of those forwarded getters.
 */
package com.evmebex.android.lib.app;

import android.content.Context;

import com.meituan.android.walle.WalleChannelReader;
import com.evmebex.android.lib.utils.StringUtils;

public class AppMaster implements IApp {
    /**
     * Created on the first getInstance call and never replaced.
     */
    private static AppMaster mInstance;
    /**
     * Null until setApp runs. Replacing it later redirects every following call.
     */
    private IApp app;


    public String getAppSecret() {
        // Joins the IApp app id between fixed text: an id of 7 gives "lyg#7#andapp".
        return "lyg#" + getInstance().getAppIdInLyg() + "#andapp";
    }
    @Override
    public String getAppIdInLyg() {
        return app == null ? null : app.getAppIdInLyg();
    }

    /**
     * 是否是x86版本
     */
    public boolean isX86() {
        // With no IApp installed, getPlatform returns "arm", so this is false. The match is exact
        // and case-sensitive.
        return "x86".equals(getPlatform());
    }

    @Override
    public String getTencentAppID() {
        return app == null ? null : app.getTencentAppID();
    }

    @Override
    public String getWeChatAppID() {
        return app == null ? null : app.getWeChatAppID();
    }

    @Override
    public String getWeChatPayAppID() {
        return app == null ? null : app.getWeChatPayAppID();
    }

    public String[]  getSchemaWhiteList() {
        return app == null ? null : app.getSchemaWhiteList();
    }

    public String getSinaAppKey() { return app == null ? null : app.getSinaAppKey();}

    public String getSinaRedirectUrl() { return app == null ? null : app.getSinaRedirectUrl();}

    public String getH5ServiceAddr() { return app == null ? null : app.getH5ServiceAddr();}

    @Override
    public String getApplicationId() {
        return app == null ? null : app.getApplicationId();
    }

    @Override
    public Context getAppContext() {
        return app == null ? null : app.getAppContext();
    }

    @Override
    public String getEnvironmentName() {
        return app == null ? null : app.getEnvironmentName();
    }

    @Override
    public String getAppImRoot() {
        // Unlike most getters here, this one has no null check, so setApp must have been called
        // first.
        return app.getAppImRoot();
    }

    @Override
    public boolean isAppBackground() {
        return app == null ? false : app.isAppBackground();
    }

    @Override
    public String getTimeZone() {
        // Also needs setApp to have been called first.
        return app.getTimeZone();
    }

    @Override
    public String getWorkEnvironment() {
        // Also needs setApp to have been called first.
        return app.getWorkEnvironment();
    }

    @Override
    public String getCountryZipCode() {
        return app == null ? null : app.getCountryZipCode();
    }

    @Override
    public String getServiceWalletAddr() {
        return app == null ? null : app.getServiceWalletAddr();
    }

    @Override
    public String getServicePlutoAddr() {
        return app == null ? null : app.getServicePlutoAddr();
    }

    @Override
    public String getServicePlayAddr() {
        return app == null ? null : app.getServicePlayAddr();
    }

    @Override
    public String getServiceGiftAddr() {
        return app == null ? null : app.getServiceGiftAddr();
    }

    @Override
    public String getServiceAddr() {
        return app == null ? null : app.getServiceAddr();
    }

    @Override
    public String getServicePhpCDNAddr() {
        return app == null ? null : app.getServicePhpCDNAddr();
    }

    @Override
    public String getSensorsAddr() {
        return app == null ? null : app.getSensorsAddr();
    }

    @Override
    public void logout() {
        if (app == null) {
            return;
        }

        app.logout();
    }

    public String getChannel() {
        if (app == null) {
            return "009";
        }

        // Reads the channel from the installed APK with WalleChannelReader, using the IApp
        // context. It falls back to "009" when StringUtils.isEmpty reports the result empty.
        final String channel = WalleChannelReader.getChannel(getAppContext());

        return StringUtils.isEmpty(channel) ? "009" : channel;
    }

    @Override
    public String getPlatform() {
        return app == null ? "arm" : app.getPlatform();
    }

    @Override
    public String getBuildType() {
        return app == null ? null : app.getBuildType();
    }

    @Override
    public String getVersionName() {
        return app == null ? null : app.getVersionName();
    }

    @Override
    public long getVersionCode() {
        return app == null ? 0 : app.getVersionCode();
    }

    @Override
    public String getUserId() {
        return app == null ? null : app.getUserId();
    }

    @Override
    public String getAppver() {
        return app == null ? null : app.getAppver();
    }

    public void setApp(IApp app) {
        this.app = app;
    }

    public IApp getApp() {
        return app;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private AppMaster() {
    }

    public static AppMaster getInstance() {
        if (mInstance == null) {
            mInstance = new AppMaster();
        }
        return mInstance;
    }
}
