/*
 * Opens a bundled asset and hands the stream to FileUtils.copyFile, which makes the target's
 * folders, writes the bytes and closes the stream; a missing asset is logged and yields false.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;

/**
 * Copies bundled assets to files.
 */
public class AssetsUtils {

    /**
     * Copies the asset to the file path; true when it was written.
     */
    public static boolean copyAssetsFile2SDCardFile(Context context, String assetName, String filePath) {
        try {
            return FileUtils.copyFile(context.getAssets().open(assetName), filePath);
        } catch (Exception e) {
            LogUtils.showException(e);
            return false;
        }
    }
}
