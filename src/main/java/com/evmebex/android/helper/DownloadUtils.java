/*
 * Wraps ApkInstaller for the update apk's folder, file name, uri and install, and appends a
 * downloaded body to a file. Two static flags mark a download and an install in progress.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

/**
 * Update download helpers: the apk's folder, name and install uri (see ApkInstaller), and writing a ranged body to disk.
 */
public class DownloadUtils {

    /**
     * Cleared by writeBody's outer finally, whether the write succeeds or throws.
     */
    public static boolean isDownloading = false;

    /**
     * Set by installApk; nothing in this class clears it.
     */
    public static boolean installing = false;

    public static String getDownloadDir(Context context) {
        return ApkInstaller.getApkDirectory(context);
    }

    public static String getApkName(String version) {
        return ApkInstaller.getApkFileName(version);
    }

    public static Uri getApkUri(Context context, File apkFile) {
        return ApkInstaller.getApkUri(context, apkFile);
    }

    public static void installApk(Context context, String apkPath) {
        installing = true;
        ApkInstaller.installApk(context, apkPath);
    }

    /**
     * Appends body to dirPath/fileName (the request asked for the bytes after what is already on disk).
     */
    public static Boolean writeBody(ResponseBody body, String dirPath, String fileName) throws Exception {
        try {
            File dir = new File(dirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            InputStream in = body.byteStream();
            // Append mode puts the body after the bytes already in the file, so a partial apk is
            // continued; a stale file with the same name would be extended too.
            FileOutputStream out = new FileOutputStream(new File(dir, fileName), true);
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.flush();
            } finally {
                // Both streams close even when a read or write throws, and the exception still
                // reaches the caller.
                out.close();
                in.close();
            }
            // Only true is ever returned; failures throw instead.
            return true;
        } finally {
            isDownloading = false;
        }
    }
}
