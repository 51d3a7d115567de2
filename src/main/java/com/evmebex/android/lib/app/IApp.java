/*
 * Contract the host app implements and installs through AppMaster.setApp. AppMaster passes its
 * getters on to this implementation, so it supplies the third-party ids and keys, service
 * addresses, environment and build details, version, current user, background state and logout
 * that the library reads through that singleton.
 */
package com.evmebex.android.lib.app;

import android.content.Context;

public interface IApp {
    String getAppIdInLyg();

    String getTencentAppID();

    String getWeChatAppID();

    String getWeChatPayAppID();

    String[] getSchemaWhiteList();

    String  getSinaAppKey();

    String  getSinaRedirectUrl();

    String  getH5ServiceAddr();

    String getApplicationId();

    Context getAppContext();

    String getEnvironmentName();

    String getAppImRoot();

    boolean isAppBackground();

    String getTimeZone();

    String getWorkEnvironment();

    String getCountryZipCode();

    String getServiceWalletAddr();

    String getServiceGiftAddr();

    String getServicePlutoAddr();

    String getServicePlayAddr();

    String getServiceAddr();

    String getServicePhpCDNAddr();

    String getSensorsAddr();

    void logout();

    String getPlatform();

    String getBuildType();

    String getVersionName();

    long getVersionCode();

    String getUserId();

    String getAppver();

}
