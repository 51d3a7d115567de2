/*
 * Reads data about installed packages through the Android PackageManager. A lazily created shared
 * instance keeps the PackageManager of the first Context it receives. getInstalledApps queries the
 * installed packages, stores that list in a field, and maps each PackageInfo to an AppInfo holding
 * the package name, label, version name and version code. getAppMetaData is static and works on
 * its own: it reads a manifest meta-data value for the calling context's own package.
 */
package com.evmebex.android.lib.utils.appinfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 获取手机上已经安装的app
 */
public class AppInfoUtil {

    /**
     * Created on the first getInstance call; later calls return this instance and ignore their
     * Context argument.
     */
    private static AppInfoUtil infoUtil;
    private PackageManager pManager;
    private List<PackageInfo> allPackageList;


    private AppInfoUtil(Context context){

        pManager = context.getPackageManager();
    }

    public static AppInfoUtil getInstance(Context context){
        if(infoUtil==null){
            infoUtil = new AppInfoUtil(context);

        }
        return infoUtil;
    }

    /**
     * 获得AndroidMainfest.xml中 application节点下的meta-data的值
     * @param context 上下文
     * @param key meta-data的key
     * @return meta-data的值（字符串或整数），取不到时为null
     */
    public static Object getAppMetaData(Context context, String key) {
        Object value = null;
        if(context == null || StringUtils.isEmpty(key)) {
            return null;
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                // metaData is null when the application node declares no meta-data, so the method
                // then returns null.
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    value = applicationInfo.metaData.getString(key);
                    // A value that is not a string reads as null here, so getInt is tried next.
                    // Bundle.getInt gives 0 for an absent or non-int key, so from this point the
                    // result is a String or an Integer.
                    if(value == null) {
                        value = applicationInfo.metaData.getInt(key);
                    }
                }
            }

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }


    /**
     * 获取此设备安装的app
     */
    public synchronized List<AppInfo> getInstalledApps(){
        // Flag 0 asks for basic package data only. The returned list is kept in allPackageList and
        // replaced on each call.
        allPackageList = pManager.getInstalledPackages(0);
        if(allPackageList==null){
            LogUtils.e("AppInfoUtil类", "getInstalledApps()方法中的allPackageList为空");
            return null;
        }else{
            return getAppInfoByPackageInfo(allPackageList);
        }
    }


    /**
     * 封装PackageInfo为AppInfo，并且返回AppInfo集合
     */
    private List<AppInfo> getAppInfoByPackageInfo(List<PackageInfo> list) {
        List<AppInfo> listApps = new ArrayList<AppInfo>();
        Iterator<PackageInfo> iter = list.iterator();
        synchronized (list) {
            while (iter.hasNext()) {
                PackageInfo packageinfo = iter.next();
                String packageName = packageinfo.applicationInfo.packageName;
                // The label comes from the PackageManager, which resolves the app's display name
                // instead of its package name.
                String packageApplableName = pManager.getApplicationLabel(packageinfo.applicationInfo).toString();
                String versionName = packageinfo.versionName;
                int versionCode = packageinfo.versionCode;
                AppInfo appInfo = new AppInfo();
                appInfo.setPackageName(packageName);
                appInfo.setAppName(packageApplableName);
                appInfo.setVersionName(versionName);
                appInfo.setVersionCode(versionCode);
                listApps.add(appInfo);
            }

            return listApps;
        }
    }
}
