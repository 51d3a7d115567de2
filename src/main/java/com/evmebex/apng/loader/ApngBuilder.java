/*
 * A fluent builder that fills one AnimationConfig and hands it to a view to play. The static
 * helpers manage the cache that playback copies asset sources into.
 */
package com.evmebex.apng.loader;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.apng.apngimageview.ApngImageView;
import com.evmebex.apng.apngimageview.ApngLoadingImageView;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apngview.ApngViewManager;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;

public class ApngBuilder {
    /**
     * Filled only by create(); every setter writes into it, so a builder made another way has no
     * config.
     */
    AnimationConfig config;

    public ApngBuilder setInfiniteLoop() {
        // UNSET marks infinite play, whatever the file's own loop count.
        config.repeatCount = AnimationConfig.UNSET;
        return this;
    }

    public ApngBuilder setLoopCount(int loopCount) {
        config.repeatCount = loopCount;
        return this;
    }

    public ApngBuilder setNearEndFrames(int frames) {
        // Stores the value in config.loopCount, not in repeatCount.
        config.loopCount = frames;
        return this;
    }

    public ApngBuilder setAutoPlay(boolean autoPlay) {
        config.autoPlay = autoPlay;
        return this;
    }

    public ApngBuilder setScaleType(int scaleType) {
        config.scaleType = scaleType;
        return this;
    }

    public ApngBuilder setSource(String source) {
        config.source = source;
        return this;
    }

    public ApngBuilder setTag(Object tag) {
        config.tag = tag;
        return this;
    }

    public void into(ApngImageView imageView, AnimationListenerAdapter listener) {
        // The listener is set before the config is started, so a quick completion still reaches
        // it.
        imageView.setAnimationListener(listener);
        imageView.start(config);
    }

    public void into(ApngLoadingImageView imageView) {
        imageView.start(config);
    }

    public static void setCacheFolder(String folderName) {
        // Later cache paths use the new folder name; files copied under the old name are no longer
        // found by lookups.
        ApngFileUtils.setFolderName(folderName);
        ApngViewManager.getInstance().init(AppMaster.getInstance().getAppContext());
    }

    public static void removeFromCache(String source) {
        String fileName = SourceWapper.get(source);
        // Resolves the path the same way playback does: absolute paths are deleted directly, and
        // other names map to their cache copy.
        String cacheFilePath = fileName.startsWith(File.separator) ? fileName : ApngFileUtils.getCachePath(fileName);
        FileUtils.deleteFile(cacheFilePath);
        DiskCacheUtils.removeFromCache(source, ApngViewManager.getInstance().getDiskCache());
    }

    public static ApngBuilder create() {
        ApngBuilder builder = new ApngBuilder();
        builder.config = new AnimationConfig();
        return builder;
    }
}
