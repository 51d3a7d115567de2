package com.evmebex.env;

import android.content.Context;

import com.evmebex.android.lib.app.AppMaster;

import java.io.File;

/**
 * Where the app keeps its files. Every path ends with a separator and its folder exists.
 */
public class AppPaths {

    /** The app's own storage: the external files folder when there is one, else internal. */
    public static String getRootPath(Context context) {
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return dir(root.getAbsolutePath());
    }

    public static String getRootPath() {
        return getRootPath(AppMaster.getInstance().getAppContext());
    }

    public static String getRootDir(Context context) {
        return getRootPath(context);
    }

    public static String getRootDir() {
        return getRootPath();
    }

    public static String getBaseDir(Context context) {
        return getRootPath(context);
    }

    public static String getBaseDir() {
        return getRootPath();
    }

    public static String getStoragePath() {
        return getRootPath();
    }

    public static String getDataDir(Context context) {
        return dir(getRootPath(context) + "data");
    }

    public static String getDataPath() {
        return getDataDir(AppMaster.getInstance().getAppContext());
    }

    public static String getPhotoCacheDir() {
        return dir(getRootPath() + "photo");
    }

    public static String getSaveImageDir(Context context) {
        return dir(getRootPath(context) + "images");
    }

    public static String getVoiceRootDir() {
        return dir(getRootPath() + "voice");
    }

    public static String getVipBaseDir() {
        return getRootPath();
    }

    public static String getResourceBaseDir() {
        return getRootPath();
    }

    private static String dir(String path) {
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
