/*
 * Builds cache file paths for APNG sources.
 */
package com.evmebex.apng.loader;

import android.content.Context;
import android.os.Environment;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.MD5Util;
import com.evmebex.android.lib.utils.StringUtils;

import java.io.File;

public class ApngFileUtils {
	private final static String SUFFIX_APNG = "apng";
	private static String folderName = SUFFIX_APNG;

	/**
	 * Path layout is cache root, then folder name, then an optional type folder, then the MD5 of
	 * the source's file name; e.g. with no type it is root + "apng/" + md5.
	 */
	public static String getCachePath(String source){
		return getCachePath(source, null);
	}

	public static String getCachePath(String source, String type){
		StringBuilder builder = new StringBuilder();
		builder.append(getCacheRoot(AppMaster.getInstance().getAppContext()))
			.append(folderName).append(File.separator)
				.append(StringUtils.isEmptyOrNullStr(type) ? "" : type + File.separator)
				.append(MD5Util.getMD5String(FileUtils.getFileName(source)));
		return builder.toString();
	}

	public static void setFolderName(String folderName) {
		ApngFileUtils.folderName = folderName;
	}

	private static String getCacheRoot(Context context) {
		// Uses the external cache directory when external storage is mounted and the internal
		// files directory otherwise; either way it ends with a separator so names can be appended.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String root = context.getExternalCacheDir().getAbsolutePath();
			if (!root.endsWith(File.separator)) {
				root = root + File.separator;
			}
			return root;
		} else {
			String root = context.getFilesDir().getAbsolutePath();
			if (!root.endsWith(File.separator)) {
				root = root + File.separator;
			}
			return root;
		}
	}
}
