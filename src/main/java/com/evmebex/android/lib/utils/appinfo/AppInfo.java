/*
 * Plain holder for one app's package name, label, version name and version code, filled in through
 * setters. The strings stay null and the code stays 0 until they are set, and nothing checks the
 * values or ties them together.
 */
package com.evmebex.android.lib.utils.appinfo;

/**
 * One installed app: package, label and version.
 */
public class AppInfo {

    private String packageName;
    private String appName;
    private String versionName;
    private int versionCode;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
