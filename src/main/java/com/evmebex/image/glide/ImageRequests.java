/*
 * Describes one image load and turns it into a Glide request. ImageRequest2 holds a Uri derived
 * from the source string and an ImageParams. Its lazily made ParamsBuilder edits that single
 * ImageParams, and build attaches it to the request. intoWithListener turns the params into
 * RequestOptions and builds placeholder, error and fallback side requests that carry the same
 * transformations. It then starts the load through GlideHelper into an ImageView. On success it
 * applies any loop count to GIF and WebP drawables before calling the user's listener.
 */
package com.evmebex.image.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.image.glide.transformation.CircleBorderTransformation;
import com.evmebex.image.glide.transformation.RoundedCornersTransformation;
import com.evmebex.image.module.GlideHelper;
import com.evmebex.image.module.GlideRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageRequests {

    /**
     * Mutable settings for one request, read when intoWithListener runs; an int of -1 means the
     * option is not set.
     */
    static class ImageParams {
        //缩放类型
        ImageView.ScaleType scaleType;

        /**
         * Loop count for animated results; -1 and 0 leave the drawable's own looping, and any
         * other value is applied in handleResourceReady.
         */
        int loopCount = -1;

        //动画
        boolean animate;

        //缓存签名，换了签名就重新加载
        String signature;

        boolean enabled = false;

        //加载前的占位图
        Drawable placeholderDrawable = null;
        int placeholderId = -1;

        //空链接时的占位图
        Drawable fallbackDrawable;
        int fallbackId = -1;

        //加载失败后的占位图
        Drawable errorDrawable;
        int errorId = -1;


        //以上配置项 都是加载前的占位图以及占位策略 更倾向于逻辑层

        //圆角裁切
        boolean circleCrop = false;
        /**
         * Rounded corners only take effect when circleCrop is false; a circle always wins.
         */
        boolean roundedCorners = false;


        //居中加载
        boolean centerCrop = false;


        //变换矩阵数组  拓展
        boolean noTransform = false;
        int[] cornerRadii = null;
        int cornerRadius = -1;
        int borderWidth = -1;
        int borderColor = -1;


        //加载背景
        //(优先级大于 backgroundDrawable)
        int backgroundResId = -1;
        Drawable backgroundDrawable = null;


        //以上配置项 主要涉及 图片变换的功能
    }

    public static class ParamsBuilder {
        /**
         * One ImageParams per builder, made in the constructor. build attaches this same object
         * each time, so edits after build still reach the request.
         */
        private ImageParams params;

        private ImageRequest2 request;

        public ParamsBuilder(ImageRequest2 request) {
            this.request = request;
            this.params = new ImageParams();
        }

        /**
         * Returns the request this builder was made for, not a copy.
         */
        public ImageRequest2 build() {
            request.setParams(params);
            return request;
        }


        public ParamsBuilder scaleType(ImageView.ScaleType scaleType) {
            params.scaleType = scaleType;
            return this;
        }

        public ParamsBuilder placeholder(int resId) {
            this.params.placeholderId = resId;
            return this;
        }


        public ParamsBuilder error(int resId) {
            this.params.errorId = resId;
            return this;
        }

        //开启过渡动画
        public ParamsBuilder animate() {
            params.animate = true;
            return this;
        }

        //圆形裁切
        public ParamsBuilder circleCrop() {
            params.circleCrop = true;
            return this;
        }

        public ParamsBuilder borderWidth(int radius) {
            params.borderWidth = radius;
            return this;
        }


        public ParamsBuilder borderColor(int borderColor) {
            params.borderColor = borderColor;
            return this;
        }


        //居中裁切
        public ParamsBuilder centerCrop() {
            params.centerCrop = true;
            return this;
        }

        /**
         * circle, loadResource, apply, placeholderRes, errorRes and getProvider are aliases that
         * forward to the methods above.
         */
        public ParamsBuilder circle() {
            return circleCrop();
        }

        public ParamsBuilder loadResource(int resId) {
            return placeholder(resId);
        }

        public ImageRequest2 apply() {
            return build();
        }

        public ParamsBuilder dontAnimate() {
            params.animate = false;
            return this;
        }

        public ParamsBuilder signature(String signature) {
            params.signature = signature;
            return this;
        }

        public ParamsBuilder placeholderRes(int resId) {
            return placeholder(resId);
        }

        public ParamsBuilder errorRes(int resId) {
            return error(resId);
        }

        /**
         * Attaches the params and loads straight into the view with no listener.
         */
        public void show(ImageView view) {
            build().into(view);
        }

        public ImageRequest2 getProvider() {
            return build();
        }


    }


    public static class UriImageRequest extends ImageRequest2 {
        public UriImageRequest(String url) {
            super(url);
        }
    }


    /**
     * One load: the source Uri, its params and an optional override size. params stays null until
     * the builder's build runs, which intoWithListener forces if needed.
     */
    public static class ImageRequest2 {

        protected Uri uri;
        protected ImageParams params;

        /**
         * Override size; the defaults of 0 leave Glide's own sizing, and buildOptions applies it
         * only when both sides are neither 0 nor -1.
         */
        protected int overrideWidth;
        protected int overrideHeight;
        protected int resizeMode;


        ParamsBuilder builder;


        public ImageRequest2(String source) {
            if (source == null) {
                this.uri = Uri.EMPTY;
            } else {
                String type = SourceWapper.getType(source);
                String uri = source;
                switch (type) {
                    case "res":
                        uri = "android.resource://" + AppMaster.getInstance().getApplicationId() + File.separator + SourceWapper.get(source);
                        break;
                    case "asset":
                        uri =  "file:///android_asset" + File.separator + SourceWapper.get(source);
                        break;
                    default:
                        break;
                }
                this.uri = Uri.parse(uri);
            }
        }


        public ImageRequest2 resetResizeMode() {
            this.resizeMode = -1;
            return this;
        }

        /**
         * Same as intoWithListener with no listener and no loader.
         */
        public void into(ImageView view) {
            intoWithListener(view, null, null);
        }

        /**
         * A null view is a no-op. Params are built from the builder when not yet set, because
         * buildTransformedRequest and the listener read this.params directly.
         */
        public void intoWithListener(ImageView view, final RequestListener<Drawable> userListener, final GlideLoaderBase loader) {
            if (view == null) return;
            if (this.params == null) {
                getBuilder().build();
            }
            if (this.uri == null) {
                this.uri = Uri.parse("");
            }

            //build request options
            RequestOptions options = buildOptions(view);
            if (options == null) {
                options = new RequestOptions();
            }


            //build error pipeline
            GlideRequest errorBuilder = buildTransformedRequest(
                    this.params.errorId,
                    this.params.errorDrawable,
                    view
            );

            //build fallback pipeline
            GlideRequest fallbackBuilder = buildTransformedRequest(
                    this.params.fallbackId,
                    this.params.fallbackDrawable,
                    view
            );

            //build placeholder pipeline
            GlideRequest placeholderBuilder = buildTransformedRequest(
                    this.params.placeholderId,
                    this.params.placeholderDrawable,
                    view
            );


            // Each thumbnail call replaces the previous one, so only the last non-null of
            // fallback and placeholder is used as a thumbnail; error is used as the error request.
            GlideRequest finalBuilder = GlideHelper.with(view)
                    .load(this.uri);
            if (placeholderBuilder != null) {
                finalBuilder = finalBuilder.thumbnail(placeholderBuilder);
            }
            // The error side request runs only if the main load fails, and shows the error image
            // with the same transformations.
            if (errorBuilder != null) {
                finalBuilder = finalBuilder.error(errorBuilder);
            }
            if (fallbackBuilder != null) {
                finalBuilder = finalBuilder.thumbnail(fallbackBuilder);
            }

            // Options are applied after the side requests are chained. The listener returns false
            // in both callbacks, so Glide still sets the result or error image on the view itself.
            finalBuilder
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            //这里先统一处理gif循环次数 再通知用户
                            return handleResourceReady(resource, model, target, dataSource, isFirstResource);
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            //这里未做拦截 转交用户处理
                            if (userListener != null) {
                                userListener.onLoadFailed(e, model, target, isFirstResource);
                            }
                            return false;
                        }

                        // With a loop count other than 0 or -1, a GifDrawable or WebpDrawable gets
                        // that count, is set on the view and started; for example, a count of 3
                        // plays three times. Other results pass untouched, and the user's
                        // listener, when given, is called afterwards.
                        private boolean handleResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (params.loopCount != 0 && params.loopCount != -1) {
                                if (resource instanceof GifDrawable) {
                                    GifDrawable wrapper = (GifDrawable) resource;
                                    wrapper.setLoopCount(params.loopCount);
                                    view.setImageDrawable(resource);
                                    wrapper.start();
                                } else if (resource instanceof WebpDrawable) {
                                    WebpDrawable wrapper = (WebpDrawable) resource;
                                    wrapper.setLoopCount(params.loopCount);
                                    view.setImageDrawable(resource);
                                    wrapper.start();
                                }
                            }

                            if (userListener != null) {
                                userListener.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            }
                            return false;
                        }
                    })
                    .into(view);

        }

        /**
         * Returns null when noTransform is set, otherwise a list that may be empty. A circle gets
         * CircleBorderTransformation only when both border width and color are set, else
         * CircleCrop. For rounded corners with a cornerRadius, CenterCrop runs before
         * RoundedCorners so the corners are cut on the cropped bounds.
         */
        private List<Transformation<Bitmap>> buildTransformations() {
            if (this.params.noTransform) return null;
            List<Transformation<Bitmap>> transformations = new ArrayList<>();
            if (this.params.circleCrop) {
                if (this.params.borderColor != -1 && this.params.borderWidth != -1) {
                    transformations.add(new CircleBorderTransformation(this.params.borderWidth, this.params.borderColor));
                }else {
                    transformations.add(new CircleCrop());
                }
            } else if (this.params.roundedCorners) {
                if(this.params.cornerRadius != -1){
                    transformations.add(new CenterCrop());
                    transformations.add(new RoundedCorners(this.params.cornerRadius));
                }
                else if (this.params.cornerRadii != null){
                    transformations.add(new RoundedCornersTransformation(this.params.cornerRadius, 0, RoundedCornersTransformation.CornerType.ALL));
                }
            }
            return transformations;
        }

        /**
         * Makes a side request for a placeholder, error or fallback image so it gets the same
         * transformations as the main image. A resource id other than -1 is checked before the
         * drawable; with neither set, or no params, it returns null and the caller chains nothing.
         */
        private GlideRequest buildTransformedRequest(@DrawableRes int placeHolderId, Drawable placeHolderDrawable, ImageView view) {
            if (this.params == null) return null;
            GlideRequest consumer;
            if (placeHolderId != -1) {
                List<Transformation<Bitmap>> list = buildTransformations();
                if (list != null && !list.isEmpty()) {
                    MultiTransformation<Bitmap> transformation = new MultiTransformation<Bitmap>(list);
                    consumer = GlideHelper.with(view).load(placeHolderId)
                            .transform(transformation);
                } else {
                    consumer = GlideHelper.with(view).load(placeHolderDrawable);
                }
                return consumer;
            }
            if (placeHolderDrawable != null) {
                List<Transformation<Bitmap>> list = buildTransformations();
                if (list != null && !list.isEmpty()) {
                    MultiTransformation<Bitmap> transformation = new MultiTransformation<Bitmap>(list);
                    consumer = GlideHelper.with(view).load(placeHolderDrawable)
                            .transform(transformation);
                } else {
                    consumer = GlideHelper.with(view).load(placeHolderDrawable);
                }
                return consumer;
            }
            return null;
        }

        /**
         * For placeholder, fallback and error, a drawable wins over a resource id. Returns null
         * only without params, and intoWithListener then uses empty options.
         */
        private RequestOptions buildOptions(ImageView view) {
            if (this.params == null) return null;
            RequestOptions ops = new RequestOptions();
            if (this.params.placeholderDrawable != null) {
                ops = ops.placeholder(this.params.placeholderDrawable);
            }else if (this.params.placeholderId != -1){
                ops = ops.placeholder(this.params.placeholderId);
            }

            if (this.params.fallbackDrawable != null) {
                ops = ops.fallback(this.params.fallbackDrawable);
            }else if (this.params.fallbackId != -1){
                ops = ops.fallback(this.params.fallbackId);
            }

            if (this.params.errorDrawable != null) {
                ops = ops.error(this.params.errorDrawable);
            }else if (this.params.errorId != -1){
                ops = ops.error(this.params.errorId);
            }

            // Override only when both sides are set: the defaults of 0 skip it, and 200 by 0 skips
            // it too.
            if (this.overrideHeight != -1 && this.overrideWidth != -1 && this.overrideHeight != 0 && this.overrideWidth != 0) {
                ops = ops.override(this.overrideWidth, this.overrideHeight);
            }

            //动画
            if (!this.params.animate) {
                // Animation stays on only after animate(); otherwise dontAnimate shows the image
                // with no transition.
                ops = ops.dontAnimate();
            }
            if (this.params.signature != null) {
                // The signature joins the cache key, so a new string loads the image again instead
                // of reusing the cached copy.
                ops = ops.signature(new ObjectKey(this.params.signature));
            }
            //背景
            if (this.params.backgroundResId != -1) {
                view.setBackgroundResource(this.params.placeholderId);
            } else if (this.params.backgroundDrawable != null) {
                view.setBackground(this.params.backgroundDrawable);
            }

            if (this.params.scaleType != null) {
                // Scale type goes on the view directly, not into the Glide options.
                view.setScaleType(this.params.scaleType);
            }


            // All transformations are merged into one MultiTransformation, applied in list order.
            List<Transformation<Bitmap>> list = buildTransformations();
            if (list != null && !list.isEmpty()) {
                MultiTransformation<Bitmap> transformation = new MultiTransformation<Bitmap>(list);
                ops = ops.transform(transformation);
            }
            return ops;
        }


        /**
         * Called by ParamsBuilder.build to attach its params.
         */
        void setParams(ImageParams params) {
            this.params = params;
        }


        /**
         * Created once per request and reused, so every chain started here edits the same params.
         */
        public ParamsBuilder getBuilder() {
            if (this.builder == null) {
                this.builder = new ParamsBuilder(this);
            }
            return this.builder;
        }

    }


}
