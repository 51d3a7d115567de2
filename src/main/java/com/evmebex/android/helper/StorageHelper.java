/*
 * Returns the bytes available on the data partition as the available block count times the block
 * size, multiplied as longs.
 */
package com.evmebex.android.helper;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageHelper {

    public static long getAvailableStorage() {
        //获取可用内存大小
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
}
