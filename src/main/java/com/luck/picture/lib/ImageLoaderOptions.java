/*
 * Collects optional Glide request settings through a fluent builder and turns them into a fresh
 * RequestOptions on demand. Each Builder setter stores one value and returns the builder, so calls
 * can be chained. build copies those values into a new ImageLoaderOptions, and getOptions applies
 * only the ones that were set.
 */
package com.luck.picture.lib;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoaderOptions {
    private ImageSize imageSize;
    private DiskCacheStrategy cacheStrategy;
    private Priority high;
    private int placeholder;
    private boolean isCenterCrop;
    private float multiplier;

    private ImageLoaderOptions(Builder builder) {
        imageSize = builder.imageSize;
        cacheStrategy = builder.cacheStrategy;
        high = builder.high;
        placeholder = builder.placeholder;
        isCenterCrop = builder.isCenterCrop;
        multiplier = builder.multiplier;
    }

    /**
     * Each call builds a new RequestOptions. A field left at its default (0, null or false) is
     * skipped, so Glide's own default stays in force. Because 0 means unset, a placeholder
     * resource of 0 or a size multiplier of exactly 0 can never be applied.
     */
    public RequestOptions getOptions(){
        RequestOptions options = new RequestOptions();
        if(placeholder != 0)
            options.placeholder(placeholder);
        if(imageSize != null)
            options.override(imageSize.width, imageSize.height);
        if(cacheStrategy != null)
            options.diskCacheStrategy(cacheStrategy);
        if(high != null)
            options.priority(high);
        if(isCenterCrop)
            options.centerCrop();
        if(multiplier != 0)
            options.sizeMultiplier(multiplier);
        return options;
    }

    /**
     * Target width and height handed to Glide's override, which takes pixel dimensions.
     */
    public static final class ImageSize {
        private int width;
        private int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public static final class Builder{
        private ImageSize imageSize;
        private DiskCacheStrategy cacheStrategy;
        private Priority high;
        private int placeholder;
        private boolean isCenterCrop;
        private float multiplier;

        public Builder() {
        }

        /**
         * Values are copied at build time, so later setter calls on the same builder do not change
         * instances already built.
         */
        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }

        public Builder override(ImageSize size){
            this.imageSize = size;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy strategy){
            this.cacheStrategy = strategy;
            return this;
        }

        public Builder priority(Priority priority){
            this.high = priority;
            return this;
        }

        public Builder placeholder(int placeholder){
            this.placeholder = placeholder;
            return this;
        }

        public Builder centerCrop(){
            this.isCenterCrop = true;
            return this;
        }

        public Builder sizeMultiplier(float multiplier){
            this.multiplier = multiplier;
            return this;
        }
    }
}
