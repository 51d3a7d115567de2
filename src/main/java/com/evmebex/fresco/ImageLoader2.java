/*
 * Loads images into SimpleDraweeView through Fresco. A BaseRequest parses its url into a Uri, a
 * lazily created Builder fills one HierarchyOptions object that build attaches, and loadInto
 * applies those options to the view's hierarchy before building an image request and controller.
 * Resizing falls back to the view's measured size, and animations auto-play. When an
 * ImageListenerAdapter is given without a ControllerListener, an inner listener forwards load
 * events to it and wraps the animation backend to enforce the request's loop count.
 */
package com.evmebex.fresco;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.UIHandler;
import com.facebook.common.util.UriUtil;

public class ImageLoader2 {
    /**
     * Sentinel values mean "not set": -1 for ints and floats, null for the colours, drawables and
     * scale types; applyOptions leaves the hierarchy untouched for any option still at its sentinel.
     */
    static class HierarchyOptions {
        /**
         * When true, loadInto swaps in a fresh default hierarchy before applying options, dropping
         * rounding, placeholders and other layers left by earlier loads.
         */
        boolean recreateHierarchy = false;
        int fadeDuration = -1;
        ScalingUtils.ScaleType actualImageScaleType;
        Drawable placeholderImage = null;
        int placeholderResId = -1;
        ScalingUtils.ScaleType placeholderScaleType;
        Drawable failureImage;
        int failureResId = -1;
        ScalingUtils.ScaleType failureScaleType;
        Drawable retryImage;
        int retryResId = -1;
        ScalingUtils.ScaleType retryScaleType;
        Drawable progressBarImage;
        int progressBarResId = -1;
        ScalingUtils.ScaleType progressBarScaleType;

        /**
         * Checked before roundCorners, so circle rounding wins when both are true.
         */
        boolean roundAsCircle = false;
        boolean roundCorners = false;
        /**
         * Makes loadInto ask the decoder for a static image, so an animated source shows no
         * animation.
         */
        boolean forceStaticImage = false;
        /**
         * Per-corner radii; when non-null they are used instead of cornersRadius.
         */
        float[] cornersRadii = null;
        /**
         * Boxed so null can mean unset; when set it wins over backgroundImage.
         */
        Integer backgroundColor = null;
        Drawable backgroundImage = null;
        float cornersRadius = -1;
        /**
         * Read, with borderColor, only inside the rounding branches of applyOptions, so a border
         * shows only with circle or corner rounding.
         */
        int borderWidth = -1;
        Integer borderColor = null;
    }

    /**
     * Fluent setters write straight into one HierarchyOptions; nothing reaches the request until
     * build.
     */
    public static class Builder {
        private HierarchyOptions options;
        private BaseRequest request;

        public Builder(BaseRequest request) {
            this.request = request;
            options = new HierarchyOptions();
        }

        public BaseRequest build() {
            // With no scale type on any layer every layer gets FIT_CENTER; setting even one, say
            // only the failure type, skips this and leaves the other layers unset.
            if (options.actualImageScaleType == null && options.placeholderScaleType == null
                    && options.retryScaleType == null && options.failureScaleType == null
                    && options.progressBarScaleType == null) {
                setFitCenter();
            }
            // The options object is shared, not copied, so setter calls on this builder after
            // build still change the request.
            request.setOptions(options);
            return request;
        }

        public Builder setFadeDuration(int durationMs) {
            options.fadeDuration = durationMs;
            return this;
        }

        /**
         * Sets all five layers at once; calling it after a per-layer setter overwrites that
         * setter, while per-layer setters called later override it.
         */
        public Builder setScaleType(ScalingUtils.ScaleType scaleType) {
            options.actualImageScaleType = scaleType;
            options.placeholderScaleType = scaleType;
            options.retryScaleType = scaleType;
            options.failureScaleType = scaleType;
            options.progressBarScaleType = scaleType;
            return this;
        }

        public Builder setCenterCrop() {
            return setScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        }
        public Builder setFitCenter() {
            return setScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }

        public Builder setActualImageScaleType(ScalingUtils.ScaleType scaleType) {
            options.actualImageScaleType = scaleType;
            return this;
        }

        /**
         * -1 is the unset sentinel, so passing it leaves the placeholder untouched; a placeholder
         * drawable, if set, wins over this id.
         */
        public Builder setPlaceholderResId(int placeholderResId) {
            options.placeholderResId = placeholderResId;
            return this;
        }

        public Builder setPlaceholderScaleType(ScalingUtils.ScaleType scaleType) {
            options.placeholderScaleType = scaleType;
            return this;
        }

        /**
         * Also treated as unset at -1, and used only when no failure drawable is set.
         */
        public Builder setFailureResId(int failureResId) {
            options.failureResId = failureResId;
            return this;
        }

        public Builder setFailureScaleType(ScalingUtils.ScaleType scaleType) {
            options.failureScaleType = scaleType;
            return this;
        }

        public Builder setBorderWidth(int borderWidth) {
            options.borderWidth = borderWidth;
            return this;
        }

        /**
         * Adds circle rounding to any rounding params already on the hierarchy rather than
         * replacing them.
         */
        public Builder setRoundAsCircle() {
            options.roundAsCircle = true;
            return this;
        }

        public Builder setBorderColor(int borderColor) {
            options.borderColor = borderColor;
            return this;
        }

        public Builder setForceStaticImage() {
            options.forceStaticImage = true;
            return this;
        }

        /**
         * Stored boxed; applyOptions wraps it in a ColorDrawable for the background layer.
         */
        public Builder setBackgroundColor(int backgroundColor) {
            options.backgroundColor = backgroundColor;
            return this;
        }

    }

    /**
     * Request made from a url string under the same parsing rules as BaseRequest.
     */
    public static class UrlRequest extends BaseRequest {
        public UrlRequest(String url) {
            super(url);
        }
    }

    public static class BaseRequest {
        /**
         * Created on the first getBuilder call and reused after, so every getBuilder call on a
         * request edits the same options.
         */
        Builder builder;
        protected Uri uri;
        /**
         * Null until a Builder's build runs; while null, loadInto applies no hierarchy options and
         * decodes normally.
         */
        protected HierarchyOptions options;
        /**
         * 0 keeps the animation's own loop count, -1 loops without end, and a positive value fixes
         * the number of loops.
         */
        protected int loopCount;
        /**
         * Together with resizeHeight, used only when both are positive; otherwise the view's
         * measured size is tried.
         */
        protected int resizeWidth;
        protected int resizeHeight;

        /**
         * A null url becomes Uri.EMPTY, a url whose SourceWapper type is "res" becomes a resource
         * Uri for the numeric id it carries, and anything else is parsed as is.
         */
        public BaseRequest(String url) {
            if (url == null) {
                this.uri = Uri.EMPTY;
            } else if ("res".equals(SourceWapper.getType(url))) {
                // Integer.parseInt throws NumberFormatException if the wrapped value is not a
                // decimal int.
                this.uri = UriUtil.getUriForResourceId(Integer.parseInt(SourceWapper.get(url)));
            } else {
                this.uri = Uri.parse(url);
            }
        }

        /** Points this request, keeping the options already set, at the given url. */
        public BaseRequest setUrl(String url) {
            // Reuses the constructor's parsing on a throwaway request, so the same null and "res"
            // rules apply.
            this.uri = new BaseRequest(url).uri;
            return this;
        }

        /**
         * handleFinalImage turns -1 into a backend that loops Integer.MAX_VALUE times.
         */
        public BaseRequest setLoopInfinite() {
            loopCount = -1;
            return this;
        }

        /**
         * Read only when the final image arrives, and only if loadInto got an adapter and no
         * controller listener.
         */
        public BaseRequest setLoopCount(int loopCount) {
            this.loopCount = loopCount;

            return this;
        }

        public BaseRequest loopCount(int loopCount) {
            return setLoopCount(loopCount);
        }

        /** Animated images always play; kept for the callers' chains. */
        public BaseRequest animated() {
            return this;
        }

        public BaseRequest apply() {
            return this;
        }

        /**
         * display loads without callbacks; into and play both pass the adapter to loadInto and
         * behave the same.
         */
        public void display(SimpleDraweeView view) {
            loadInto(view);
        }

        public void into(SimpleDraweeView view, ImageListenerAdapter adapter) {
            loadInto(view, adapter);
        }

        public void play(SimpleDraweeView view, ImageListenerAdapter adapter) {
            loadInto(view, adapter);
        }

        void setOptions(HierarchyOptions options) {
            this.options = options;
        }

        /**
         * The builder's settings reach this request only once its build is called.
         */
        public Builder getBuilder() {
            if (builder == null) {
                builder = new Builder(this);
            }
            return builder;
        }

        public void loadInto(SimpleDraweeView view, ImageListenerAdapter adapter) {
            loadInto(view, null, adapter);
        }

        public void loadInto(SimpleDraweeView view) {
            loadInto(view, null, null);
        }

        /**
         * Sets up the hierarchy first, then builds the image request and controller and puts the
         * controller on the view.
         */
        public void loadInto(SimpleDraweeView view, ControllerListener controllerListener, ImageListenerAdapter adapter) {
            // Otherwise the view's existing hierarchy is reused, so layers set by an earlier load
            // stay unless these options overwrite them.
            if ((options != null && options.recreateHierarchy) || !view.hasHierarchy()) {
                view.setHierarchy(GenericDraweeHierarchyBuilder.newInstance(view.getResources()).build());
            }
            applyOptions(view.getHierarchy());

            if (uri != null) {
                ImageDecodeOptionsBuilder optionsBuilder = ImageDecodeOptions.newBuilder();
                if (options != null && options.forceStaticImage) {
                    optionsBuilder.setForceStaticImage(true);
                }
                // Preview-frame decoding is always on, and forceStaticImage additionally limits
                // decoding to a still image.
                ImageDecodeOptions decodeOptions = optionsBuilder.setDecodePreviewFrame(true).build();

                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                        .setProgressiveRenderingEnabled(true)
                        .setImageDecodeOptions(decodeOptions);

                // Explicit sizes win; e.g. a resize of 200x0 is ignored and a measured 300x150
                // view gives ResizeOptions(300, 150), while an unmeasured view gets no resize.
                if (resizeWidth > 0 && resizeHeight > 0) {
                    requestBuilder = requestBuilder.setResizeOptions(new ResizeOptions(resizeWidth, resizeHeight));
                } else {
                    int width = view.getMeasuredWidth();
                    int height = view.getMeasuredHeight();
                    if (width > 0 && height > 0) {
                        requestBuilder.setResizeOptions(new ResizeOptions(width, height));
                    }
                }

                ImageRequest imageRequest = requestBuilder.build();
                PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(imageRequest);
                // A given ControllerListener takes precedence, and the adapter is then never
                // called, not even for loop handling or animation events.
                if (controllerListener != null) {
                    controllerBuilder = controllerBuilder.setControllerListener(controllerListener);
                } else if (adapter != null) {
                    BaseControllerListener baseListener = new BaseControllerListener() {
                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                            adapter.onFailure(id);
                        }

                        @Override
                        public void onRelease(String id) {
                            super.onRelease(id);
                            adapter.onRelease(id);
                        }

                        @Override
                        public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                            // The pipeline's image info arrives as Object and is cast for the
                            // adapter.
                            handleFinalImage(id, (ImageInfo) imageInfo, animatable);
                        }

                        @Override
                        public void onIntermediateImageFailed(String id, Throwable throwable) {
                            // Intermediate failures also reach adapter.onFailure, so one load may
                            // report failure more than once.
                            super.onIntermediateImageFailed(id, throwable);
                            adapter.onFailure(id);
                        }

                        // The adapter hears onFinalImageSet before any loop handling; e.g.
                        // loopCount 3 on a still image then also gets onFailure, while an animated
                        // one gets a backend limited to 3 loops.
                        public void handleFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            adapter.onFinalImageSet(id, imageInfo, animatable);
                            if (animatable == null) {
                                if (loopCount > 0) {
                                    adapter.onFailure(id);
                                }
                            } else if (animatable instanceof AnimatedDrawable2) {
                                AnimatedDrawable2 drawable = (AnimatedDrawable2) animatable;
                                // At 0 the decoded animation keeps its own loop count.
                                if (loopCount != 0) {
                                    if (loopCount < 0) {
                                        drawable.setAnimationBackend(new LoopCountBackend(drawable.getAnimationBackend(), Integer.MAX_VALUE));
                                    } else {
                                        drawable.setAnimationBackend(new LoopCountBackend(drawable.getAnimationBackend(), loopCount));
                                        if (loopCount == 1) {
                                            // With one loop, the drawable is also stopped on the
                                            // UI handler after one loop's duration.
                                            UIHandler.get().postDelayed(() -> stopAnimation(drawable), drawable.getLoopDurationMs());
                                        }
                                    }
                                }
                                // Lets the adapter receive the drawable's start, stop, reset,
                                // repeat and frame callbacks.
                                drawable.setAnimationListener(adapter);
                            }
                        }

                        private void stopAnimation(AnimatedDrawable2 drawable) {
                            // The drawable may already have stopped by the time the delayed task
                            // runs.
                            if (null != drawable && drawable.isRunning()) {
                                drawable.stop();
                            }
                        }
                    };
                    controllerBuilder.setControllerListener(baseListener);
                }
                // Passing the old controller lets Fresco reuse it; auto-play starts animations
                // once the image is ready.
                DraweeController controller = controllerBuilder
                        .setOldController(view.getController())
                        .setAutoPlayAnimations(true)
                        .build();
                view.setController(controller);
            } else {
                view.setImageURI("");
            }
        }

        /**
         * Touches a layer only when its option is set; for each layer a drawable wins over a
         * resource id, and a scale type is passed only if set.
         */
        private void applyOptions(GenericDraweeHierarchy hierarchy) {
            if (options == null) return;

            if (options.roundAsCircle) {
                // Existing rounding params are reused so settings made earlier on the hierarchy
                // carry over.
                RoundingParams params = hierarchy.getRoundingParams();
                if (params == null) {
                    params = new RoundingParams();
                }
                params.setRoundAsCircle(true);
                if (options.borderColor != null) {
                    params.setBorderColor(options.borderColor);
                }
                if (options.borderWidth != -1) {
                    params.setBorderWidth(options.borderWidth);
                }
                hierarchy.setRoundingParams(params);
            } else if (options.roundCorners) {
                RoundingParams params = hierarchy.getRoundingParams();
                if (params == null) {
                    params = new RoundingParams();
                }
                if (options.cornersRadii != null) {
                    params.setCornersRadii(options.cornersRadii);
                } else {
                    params.setCornersRadius(options.cornersRadius);
                }
                if (options.borderColor != null) {
                    params.setBorderColor(options.borderColor);
                }
                if (options.borderWidth != -1) {
                    params.setBorderWidth(options.borderWidth);
                }
                hierarchy.setRoundingParams(params);
            }
            if (options.placeholderImage != null) {
                if (options.placeholderScaleType != null) {
                    hierarchy.setPlaceholderImage(options.placeholderImage, options.placeholderScaleType);
                } else {
                    hierarchy.setPlaceholderImage(options.placeholderImage);
                }
            } else if (options.placeholderResId != -1) {
                if (options.placeholderScaleType != null) {
                    hierarchy.setPlaceholderImage(options.placeholderResId, options.placeholderScaleType);
                } else {
                    hierarchy.setPlaceholderImage(options.placeholderResId);
                }
            }
            if (options.backgroundColor != null) {
                hierarchy.setBackgroundImage(new ColorDrawable(options.backgroundColor));
            } else if (options.backgroundImage != null) {
                hierarchy.setBackgroundImage(options.backgroundImage);
            }
            if (options.retryImage != null) {
                if (options.retryScaleType != null) {
                    hierarchy.setRetryImage(options.retryImage, options.retryScaleType);
                } else {
                    hierarchy.setRetryImage(options.retryImage);
                }
            } else if (options.retryResId != -1) {
                if (options.retryScaleType != null) {
                    hierarchy.setRetryImage(options.retryResId, options.retryScaleType);
                } else {
                    hierarchy.setRetryImage(options.retryResId);
                }
            }
            if (options.failureImage != null) {
                if (options.failureScaleType != null) {
                    hierarchy.setFailureImage(options.failureImage, options.failureScaleType);
                } else {
                    hierarchy.setFailureImage(options.failureImage);
                }
            } else if (options.failureResId != -1) {
                if (options.failureScaleType != null) {
                    hierarchy.setFailureImage(options.failureResId, options.failureScaleType);
                } else {
                    hierarchy.setFailureImage(options.failureResId);
                }
            }
            if (options.progressBarImage != null) {
                if (options.progressBarScaleType != null) {
                    hierarchy.setProgressBarImage(options.progressBarImage, options.progressBarScaleType);
                } else {
                    hierarchy.setProgressBarImage(options.progressBarImage);
                }
            } else if (options.progressBarResId != -1) {
                if (options.progressBarScaleType != null) {
                    hierarchy.setProgressBarImage(options.progressBarResId, options.progressBarScaleType);
                } else {
                    hierarchy.setProgressBarImage(options.progressBarResId);
                }
            }
            if (options.actualImageScaleType != null) {
                hierarchy.setActualImageScaleType(options.actualImageScaleType);
            }
            // -1 leaves the hierarchy's current fade duration.
            if (options.fadeDuration != -1) {
                hierarchy.setFadeDuration(options.fadeDuration);
            }
        }
    }
}
