/*
 * Carries the settings for one image load: the source (URL or file), the target view or Glide
 * target, placeholder and error images, size, cropping, caching and fade flags. Callers fill an
 * OptionsBuilder through chained setters and call build. build copies every builder field into a
 * new options object, which then exposes them through getters. The nested Size, ThumbnailConfig
 * and DiskCacheStrategy types describe the dimensions, thumbnail and disk caching of the load.
 */
package com.evmebex.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.BaseTarget;

import java.io.File;

@Deprecated
public class ImageLoaderOptions {

    //目标view
    private View targetView;
    //图片url
    private String imageUrl;
    //占位图片
    private @DrawableRes int placeholderResId;
    /**
     * Kept separately from placeholderResId; both are copied and exposed by their own getters.
     */
    private Drawable placeholderDrawable;
    //尺寸大小
    private Size size;
    private @DrawableRes int errorResId;
    private Drawable errorDrawable;
    //是否圆形裁切
    private boolean circleCrop;
    //是否中心裁切
    private boolean centerCrop;
    //是将图片缓存入内存
    private boolean cacheInMemory = true;
    //是否跳过内存缓存
    private boolean skipMemoryCache;
    //是否只从缓存中获取
    private boolean onlyRetrieveFromCache;
    //是否显示渐进动画
    private boolean crossFade = true;
    /**
     * Null when the builder never set a strategy.
     */
    private DiskCacheStrategy diskCacheStrategy;
    //优先级
    private Integer priority;
    //图片文件
    private File cacheFile;
    //bitmap
    private byte[] imageBytes;
    //预加载
    private boolean preload;
    //是否使用动画加载
    private boolean animate;
    //只加载bitmap
    private boolean onlyBitmap;
    //设置bitmap解码格式
    private DecodeFormat decodeFormat;

    /**
     * A Glide BaseTarget carried as given; null unless setTarget was called.
     */
    private BaseTarget target;
    private ThumbnailConfig thumbnail;

    /**
     * Copies all builder fields by value, so later setter calls on the builder do not change
     * options already built. The builder's starting values carry over, such as crossFade and
     * cacheInMemory being true.
     */
    private ImageLoaderOptions(OptionsBuilder builder) {
        circleCrop = builder.circleCrop;
        centerCrop = builder.centerCrop;
        errorResId = builder.errorResId;
        errorDrawable = builder.errorDrawable;
        placeholderResId = builder.placeholderResId;
        placeholderDrawable = builder.placeholderDrawable;
        size = builder.size;
        cacheInMemory = builder.cacheInMemory;
        skipMemoryCache = builder.skipMemoryCache;
        onlyRetrieveFromCache = builder.onlyRetrieveFromCache;
        diskCacheStrategy = builder.diskCacheStrategy;
        imageUrl = builder.imageUrl;
        priority = builder.priority;
        cacheFile = builder.cacheFile;
        imageBytes = builder.imageBytes;
        targetView = builder.targetView;
        animate = builder.animate;
        crossFade = builder.crossFade;
        target = builder.target;
        thumbnail = builder.thumbnail;
        preload = builder.preload;
        onlyBitmap = builder.onlyBitmap;
        decodeFormat = builder.decodeFormat;
    }

    public BaseTarget getTarget() {
        return target;
    }

    public Integer getPriority() {
        return priority;
    }

    public View getTargetView() {
        return targetView;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPlaceholderResId() {
        return placeholderResId;
    }

    public Drawable getPlaceholderDrawable() {
        return placeholderDrawable;
    }

    public Size getSize() {
        return size;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public Drawable getErrorDrawable() {
        return errorDrawable;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isOnlyRetrieveFromCache() {
        return onlyRetrieveFromCache;
    }

    public File getCacheFile() {
        return cacheFile;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public ThumbnailConfig getThumbnail() {
        return thumbnail;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isOnlyBitmap() {
        return onlyBitmap;
    }

    public static final class ThumbnailConfig{
        private String url;
        private float ratio;

        public float getRatio() {
            return ratio;
        }

        public String getUrl() {
            return url;
        }
    }

    public DecodeFormat getDecodeFormat() {
        return decodeFormat;
    }

    /**
     * An immutable pair of pixel dimensions; the constructor always overwrites the zero
     * initializers.
     */
    public static final class Size{
        private int width = 0;
        private int height = 0;

        public Size(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public int getWidth() {
            return width;
        }
    }

    public enum DiskCacheStrategy{
        //缓存全尺寸
        All,
        //不缓存
        NONE,
        //只缓存原图
        DATA,
        //只缓存最终分辨率图
        RESOURCE,
        //有Glide智能选择: 本地文件使用data，网络资源使用resource
        AUTOMATIC
    }

    /**
     * Each setter returns this for chaining. Fields without a setter keep their starting values
     * until build copies them.
     */
    public static final class OptionsBuilder {

        private View targetView;
        private String imageUrl;
        /**
         * Starts at -1 rather than 0 (unlike errorResId), so options built without
         * setPlaceholderResId report -1 from getPlaceholderResId, while getErrorResId reports 0.
         */
        private @DrawableRes int placeholderResId = -1;
        private Drawable placeholderDrawable;
        private Size size;
        private @DrawableRes int errorResId;
        private Drawable errorDrawable;
        private boolean circleCrop;
        private boolean centerCrop;
        private boolean cacheInMemory = true;
        private boolean skipMemoryCache;
        private boolean onlyRetrieveFromCache;
        private boolean crossFade = true;
        private boolean preload;
        private DiskCacheStrategy diskCacheStrategy;
        private BaseTarget target;
        private ThumbnailConfig thumbnail;
        private Integer priority;
        private boolean animate;
        private boolean onlyBitmap;

        //图片文件
        private File cacheFile;

        //图片bytes
        private byte[] imageBytes;

        //设置bitmap解码格式
        private DecodeFormat decodeFormat;

        /**
         * The source is a local file, and imageUrl stays null.
         */
        public OptionsBuilder(@NonNull View targetView,@NonNull File cacheFile) {
            this.cacheFile = cacheFile;
            this.targetView = targetView;
        }

        /**
         * The source is a URL shown in the given view, and cacheFile stays null.
         */
        public OptionsBuilder(@NonNull View targetView,@NonNull String imageUrl) {
            this.imageUrl = imageUrl;
            this.targetView = targetView;
        }

        /**
         * targetView stays null; a Glide target can be supplied through setTarget.
         */
        public OptionsBuilder(@NonNull String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public OptionsBuilder setPlaceholderResId(@DrawableRes int placeholderResId) {
            this.placeholderResId = placeholderResId;
            return this;
        }

        public OptionsBuilder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /**
         * Replaces any earlier Size with a new one. The values are not checked, so 0 or negative
         * sizes pass through unchanged.
         */
        public OptionsBuilder setSize(int width,int height) {
            this.size = new Size(width,height);
            return this;
        }

        public OptionsBuilder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public OptionsBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public OptionsBuilder setErrorResId(@DrawableRes int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public OptionsBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public OptionsBuilder setTarget(BaseTarget target) {
            this.target = target;
            return this;
        }

        /**
         * Passing null clears an earlier choice and leaves the strategy unset.
         */
        public OptionsBuilder setDiskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * Can be called more than once; each call returns a separate options object with the
         * builder's current values.
         */
        public ImageLoaderOptions build(){
            return new ImageLoaderOptions(this);
        }
    }
}
