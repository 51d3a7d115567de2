/*
 * Lazily creates one shared manager under a lock. init must run before getDiskCache, which returns
 * null until then. Calling init again replaces the cache with a new one on the same directory.
 */
package com.evmebex.apngview;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/**
 * Holds the disk cache that downloaded APNG sources are kept in (keyed by source).
 */
public class ApngViewManager {
    private static ApngViewManager instance;
    private DiskCache diskCache;

    public static synchronized ApngViewManager getInstance() {
        if (instance == null) {
            instance = new ApngViewManager();
        }
        return instance;
    }

    public void init(Context context) {
        File dir = new File(context.getCacheDir(), "apng");
        // The mkdirs result is not checked, and an existing directory is reused as is.
        // UnlimitedDiskCache keeps files there with no size limit.
        dir.mkdirs();
        diskCache = new UnlimitedDiskCache(dir);
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }
}
