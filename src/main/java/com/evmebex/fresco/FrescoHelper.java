/*
 * Static entry point for image loading. init stores the config provider and hands the context and
 * optional pipeline config to one shared FrescoManager, which starts Fresco. createRequest refuses
 * to build requests until some init overload has run, so init must come first. The evict helpers
 * skip that check and go straight to Fresco's image pipeline.
 */
package com.evmebex.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.evmebex.android.lib.utils.StringUtils;

public final class FrescoHelper {
    /**
     * Set by init and returned by getCallback; null until init runs.
     */
    private static ImageConfigProvider callback;
    private static FrescoManager manager = new FrescoManager();
    private static boolean initialized = false;

    public static void init(Context context, ImageConfigProvider callback) {
        // The three-argument overload, called here with a null config, sets this again and lets
        // FrescoManager build its default config.
        initialized = true;
        init(context, callback, null);
    }

    public static void init(Context context, ImageConfigProvider callback, ImagePipelineConfig config) {
        initialized = true;
        FrescoHelper.callback = callback;
        manager.init(context, config);
    }

    public static ImageLoader2.UrlRequest createRequest(String url) {
        ensureInitialized();
        return new ImageLoader2.UrlRequest(url);
    }

    /**
     * 清理图片缓存
     */
    public static void evictFromCache(String url) {
        // Null or empty urls are ignored instead of being parsed.
        if(StringUtils.isEmptyOrNullStr(url)) return;
        evictFromCache(Uri.parse(url));
    }
    /**
     * 清理图片缓存
     */
    public static void evictFromCache(Uri imageUri) {
        // Evicts from both memory and disk caches.
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromCache(imageUri);
    }

    /**
     * 清理图片磁盘缓存
     */
    public static void evictFromDisk(String url) {
        if(StringUtils.isEmptyOrNullStr(url)) return;
        evictFromDisk(Uri.parse(url));
    }

    /**
     * 清理图片磁盘缓存
     */
    public static void evictFromDisk(Uri imageUri) {
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        // Disk cache only; decoded bitmaps held in memory stay.
        imagePipeline.evictFromDiskCache(imageUri);
    }

    private static void ensureInitialized() {
        if (!initialized) {
            throw new UnsupportedOperationException("before use fresco, u should call LYGFresco.init().");
        }
    }

    public static ImageConfigProvider getCallback() {
        return callback;
    }

    public interface ImageConfigProvider {
        String formatUrl(String resName, long resId);

        String formatAlternateUrl(String resName, long resId);

        String getFallbackUrl();

        int lookupInt(String key);
    }
}
