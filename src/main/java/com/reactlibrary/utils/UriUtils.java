/*
 * Copies the content behind an Android Uri into the app's external cache directory, naming the
 * file after the Uri's last path segment. copyUriToCache gets the name from getFileName, builds
 * the destination path and streams the bytes through copyUriToFile in 1 KB chunks. I/O errors are
 * printed and swallowed, so the returned path can point to a missing or partial file.
 */
package com.reactlibrary.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UriUtils {

    /**
     * copy the content of uri to file
     */
    public static void copyUriToFile(Context context, Uri uri, File dst) {
        // 根据uri拷贝到具体的文件
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // openInputStream may return null; in that case no file is created and the method
            // returns silently.
            if (in == null) {
                return;
            }
            OutputStream out = new FileOutputStream(dst);
            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = in.read(buf, 0, buf.length)) > 0) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }
        // 获取uri的文件名，即最后一个'/'之后的部分
        String fileName = null;
        String path = uri.getPath();
        // 找到'/'的位置
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }

        return fileName;
    }

    public static String copyUriToCache(Context context, Uri uri) {
        String fileName = getFileName(uri);
        // A null or empty name skips the copy and returns null.
        if (!TextUtils.isEmpty(fileName)) {
            File desFileName = new File(context.getExternalCacheDir().getAbsolutePath() + File.separator + fileName);
            copyUriToFile(context, uri, desFileName);
            return desFileName.getAbsolutePath();
        }
        return null;
    }
}
