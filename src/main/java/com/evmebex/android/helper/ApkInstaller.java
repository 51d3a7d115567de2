/*
 * Locates, names and launches installation of downloaded APK files. Files live in an apk
 * subdirectory of the app base directory and are named from the remote version and the app
 * channel. isApkDownloaded checks the exact path that getApkDirectory and getApkFileName build.
 * installApk hands an existing file to the system installer through the URI from getApkUri.
 */
package com.evmebex.android.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.env.AppPaths;

import java.io.File;

public class ApkInstaller {
	
	private static final String TAG = "c";

	public static void installApk(final Context context, final String apkPath) {
		try {
			// 先判断文件是否存在，不存在则直接返回
			File newFile = new File(apkPath);
			// A missing file is ignored silently, and so is any exception thrown while starting
			// the installer.
			if (!newFile.exists()) {
				return;
			}

			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// From Android N a content URI replaces the file URI, so the installer must be granted
			// read access to it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			}
			intent.setDataAndType(getApkUri(context, newFile), "application/vnd.android.package-archive");
			FileUtils.getMIMEType(apkPath);
			context.startActivity(intent);
		}catch (Exception e){
			Log.e("Exception","Exception    "+e);
		}
	}

	public static Uri getApkUri(Context context, File apkFile) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// The authority is the application id plus ".file", so it must match a declared
			// FileProvider authority, or getUriForFile throws.
			String authority = AppMaster.getInstance().getApplicationId() + ".file";
			return FileProvider.getUriForFile(context, authority, apkFile);
		} else {
			return Uri.fromFile(apkFile);
		}
	}

	public static String getApkDirectory(Context context){
		String path = AppPaths.getBaseDir(context) + "apk" + File.separator;
		File newFileDir = new File(path);
		if (!newFileDir.exists()) {
			// mkdir creates only the last level, so the base directory must already exist.
			newFileDir.mkdir();
		}
		return path;
	}

	public static String getApkFileName(String remoteVer){
		// For version 2.3.0 on channel abc the name is 2.3.0_abc.apk.
		return remoteVer + "_" + AppMaster.getInstance().getChannel() + ".apk";
	}

	public static boolean isApkDownloaded(Context context, String remoteVer){
		String fileName = getApkFileName(remoteVer);
		String dir = getApkDirectory(context);

		return new File(dir + fileName).exists();
	}

}
