/*
 * Sets up Fresco once and then trims its memory caches under memory pressure. When no config is
 * passed, init builds one with an OkHttp client, two disk caches under the app root path,
 * ARGB_8888 bitmaps, downsampling and a memory cache sized from the device's memory class. It
 * registers itself for component callbacks on the application context before calling
 * Fresco.initialize, so later low-memory and trim calls clear the pipeline's memory caches.
 */
package com.evmebex.fresco;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.evmebex.env.AppPaths;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

class FrescoManager implements ComponentCallbacks2 {

    /**
     * Heap limit in bytes, cast to int and read once when the class loads.
     */
    private static final int maxHeapBytes = (int) Runtime.getRuntime().maxMemory();
    /**
     * One eighth of the heap limit, e.g. a 256 MB heap gives 32 MB.
     */
    public static final int maxCacheSize = maxHeapBytes / 8;

    public void init(Context context, ImagePipelineConfig config) {
        if (config == null) {
            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            File file = new File(AppPaths.getRootPath() + "fresco" + File.separator);
            // Small-image cache: 50 MB normally, shrinking to 10 MB on low and 5 MB on very low
            // disk space; both caches share one directory and differ by base directory name.
            DiskCacheConfig smalldiskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(file)
                    .setBaseDirectoryName("fresco_images_small")
                    .setMaxCacheSize(50 * ByteConstants.MB)
                    .setMaxCacheSizeOnLowDiskSpace(10 * ByteConstants.MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(5 * ByteConstants.MB)
                    .build();

            // Main cache: also 50 MB, but keeps 30 MB on low and 10 MB on very low disk space.
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(file)
                    .setBaseDirectoryName("fresco_images_normal")
                    .setMaxCacheSize(50 * ByteConstants.MB)
                    .setMaxCacheSizeOnLowDiskSpace(30 * ByteConstants.MB)
                    .setMaxCacheSizeOnVeryLowDiskSpace(10 * ByteConstants.MB)
                    .build();

            ImagePipelineConfig.Builder builder = OkHttpImagePipelineConfigFactory.newBuilder(context,
                    new OkHttpClient.Builder()
                            .readTimeout(10, TimeUnit.SECONDS)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build())
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .setSmallImageDiskCacheConfig(smalldiskCacheConfig)
                    .setBitmapMemoryCacheParamsSupplier(new MemoryCacheSupplier(activityManager))
                    .setDownsampleEnabled(true);

            // The logging level is set process-wide and only on this default path, so a
            // caller-supplied config leaves it unchanged.
            FLog.setMinimumLoggingLevel(FLog.ERROR);

            config = builder.build();
        }

        // Registered on the application context, not the passed context, so the callbacks follow
        // the app's lifetime.
        context.getApplicationContext().registerComponentCallbacks(this);

        Fresco.initialize(context, config);
    }

    @Override
    public void onLowMemory() {
        Log.w("LYGFresco", "--------------onLowMemory----------------");
        trimMemoryCaches();
    }

    @SuppressLint("NewApi")
    @Override
    public void onTrimMemory(int level) {
        try {
            // MODERATE and higher levels, plus RUNNING_CRITICAL, clear memory; levels in between
            // such as RUNNING_LOW or UI_HIDDEN leave the caches alone.
            if (level >= TRIM_MEMORY_MODERATE) {//60
                trimMemoryCaches();
            } else if (level == TRIM_MEMORY_RUNNING_CRITICAL) {//15
                trimMemoryCaches();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void trimMemoryCaches() {
        // Only the memory caches; the disk caches set up in init keep their entries.
        ImagePipelineFactory.getInstance().getImagePipeline().clearMemoryCaches();
    }

    /**
     * Fresco asks this supplier for its cache limits, and each get recomputes them from the
     * current memory class.
     */
    private static class MemoryCacheSupplier implements Supplier<MemoryCacheParams> {

        private final ActivityManager activityManager;

        public MemoryCacheSupplier(ActivityManager activityManager) {
            this.activityManager = activityManager;
        }

        @Override
        public MemoryCacheParams get() {
            return getCacheParams();
        }

        @SuppressLint("NewApi")
        public MemoryCacheParams getCacheParams() {
            if (Build.VERSION.SDK_INT >= 21) {
                // Budget, at most 56 entries, an eviction queue of 200 MB and 5 entries, and at
                // most 20 MB per entry.
                return new MemoryCacheParams(computeMemoryBudget(), 56, 200 * 1024 * 1024, 5, 20 * 1024 * 1024);
            } else {
                // Below API 21 only the budget and 256 entries bound the cache; the other limits
                // are left unlimited.
                return new MemoryCacheParams(computeMemoryBudget(), 256,
                        Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        }

        /**
         * Turns the memory class, given in MB, into bytes: below 64 MB, or before API 11, the
         * budget is 20 MB; otherwise it is a quarter, e.g. a 192 MB class gives 48 MB.
         */
        private int computeMemoryBudget() {
            // 内存上限 不能超过2.1G(int max)
            int memoryRamBytes = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);

            if (memoryRamBytes < 32 * 1024 * 1024) { // 内存 < 32M
                return 20 * 1024 * 1024;
            }

            //noinspection ConstantConditions
            if (memoryRamBytes < 64 * 1024 * 1024) { // 内存 < 64M
                return 20 * 1024 * 1024;
            }

            // memoryRamBytes > 64M
            //noinspection ConstantConditions
            if (Build.VERSION.SDK_INT < 11) { // android 3.0以前
                return 20 * 1024 * 1024;
            }

            // memoryRamBytes > 64M, android 3.0以后 使用1/4内存
            return memoryRamBytes / 4;
        }
    }
}
