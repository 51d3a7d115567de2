/*
 * Mirrors Glide's RequestOptions setters under "as"-prefixed names that return
 * GlideRequestOptions, so a chain of calls keeps this subclass's type. Each method passes its
 * arguments unchanged to the inherited setter and casts the result. The cast works because the
 * setter returns this object or, once autoClone() is on, a copy of it. Settings accumulate on one
 * instance until lock() freezes it.
 */
package com.evmebex.image.module;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions implements Cloneable {
	@CheckResult
	@NonNull
	public final GlideRequestOptions asSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// Glide rejects values outside 0 to 1 with IllegalArgumentException, and 0.5 on a 200x100
		// target loads at 100x50.
		return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asUnlimitedSourcePool(boolean isUnlimited) {
		// True lets source fetches run on an unbounded thread pool instead of the default bounded
		// one.
		return (GlideRequestOptions) super.useUnlimitedSourceGeneratorsPool(isUnlimited);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asAnimationPool(boolean isPooled) {
		return (GlideRequestOptions) super.useAnimationPool(isPooled);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOnlyFromCache(boolean isOnlyCache) {
		// With true, a load that misses both the memory and the disk cache fails instead of
		// fetching the source.
		return (GlideRequestOptions) super.onlyRetrieveFromCache(isOnlyCache);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
		return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asPriority(@NonNull Priority priority) {
		return (GlideRequestOptions) super.priority(priority);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asPlaceholder(@Nullable Drawable drawable) {
		// A placeholder drawable and a placeholder resource id replace each other, so whichever is
		// set last is shown while loading.
		return (GlideRequestOptions) super.placeholder(drawable);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asPlaceholderRes(@DrawableRes int resId) {
		return (GlideRequestOptions) super.placeholder(resId);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asFallback(@Nullable Drawable drawable) {
		// The fallback is shown when the model is null, and without one Glide shows the error
		// image in that case.
		return (GlideRequestOptions) super.fallback(drawable);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asFallbackRes(@DrawableRes int resId) {
		return (GlideRequestOptions) super.fallback(resId);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asError(@Nullable Drawable drawable) {
		return (GlideRequestOptions) super.error(drawable);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asErrorRes(@DrawableRes int resId) {
		return (GlideRequestOptions) super.error(resId);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asTheme(@Nullable Resources.Theme theme) {
		return (GlideRequestOptions) super.theme(theme);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asSkipMemoryCache(boolean isSkip) {
		// Skips only the memory cache, while use of the disk cache still follows the disk cache
		// strategy.
		return (GlideRequestOptions) super.skipMemoryCache(isSkip);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOverrideSize(int width, int height) {
		// Loads at the given pixel size instead of the target view's size, for example 300x200 for
		// a larger ImageView.
		return (GlideRequestOptions) super.override(width, height);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOverride(int size) {
		return (GlideRequestOptions) super.override(size);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asSignature(@NonNull Key key) {
		// The key becomes part of the cache key, so changing it for the same URL makes earlier
		// cached results miss.
		return (GlideRequestOptions) super.signature(key);
	}

	@CheckResult
	@Override
	public final GlideRequestOptions clone() {
		// The copy is independent of this object and starts unlocked, so it can still be changed
		// after lock().
		return (GlideRequestOptions) super.clone();
	}

	@CheckResult
	@NonNull
	public final <T> GlideRequestOptions asOption(@NonNull Option<T> option, @NonNull T value) {
		return (GlideRequestOptions) super.set(option, value);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDecode(@NonNull Class<?> resourceClass) {
		return (GlideRequestOptions) super.decode(resourceClass);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asEncodeFormat(@NonNull Bitmap.CompressFormat format) {
		return (GlideRequestOptions) super.encodeFormat(format);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asEncodeQuality(@IntRange(from = 0, to = 100) int quality) {
		// Sets a quality from 0 to 100 for bitmaps Glide encodes, used together with the format
		// from asEncodeFormat.
		return (GlideRequestOptions) super.encodeQuality(quality);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asFrame(@IntRange(from = 0) long frameTimeMicros) {
		// Picks the video frame at this time in microseconds, for example 2,000,000 for the frame
		// at two seconds.
		return (GlideRequestOptions) super.frame(frameTimeMicros);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asFormat(@NonNull DecodeFormat format) {
		// Overrides, for this request only, the PREFER_RGB_565 default set in
		// CustomOkhttp3GlideModule.
		return (GlideRequestOptions) super.format(format);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDisallowHardwareConfig() {
		return (GlideRequestOptions) super.disallowHardwareConfig();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDownsample(@NonNull DownsampleStrategy strategy) {
		return (GlideRequestOptions) super.downsample(strategy);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asTimeout(@IntRange(from = 0) int value) {
		return (GlideRequestOptions) super.timeout(value);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOptionalCenterCrop() {
		// Optional transforms apply only to resource types that have a matching transformation and
		// leave other types untouched, while the non-optional forms below make loads of
		// unsupported types fail.
		return (GlideRequestOptions) super.optionalCenterCrop();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asCenterCrop() {
		return (GlideRequestOptions) super.centerCrop();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOptionalFitCenter() {
		return (GlideRequestOptions) super.optionalFitCenter();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asFitCenter() {
		return (GlideRequestOptions) super.fitCenter();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOptionalCenterInside() {
		return (GlideRequestOptions) super.optionalCenterInside();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asCenterInside() {
		return (GlideRequestOptions) super.centerInside();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOptionalCircleCrop() {
		return (GlideRequestOptions) super.optionalCircleCrop();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asCircleCrop() {
		return (GlideRequestOptions) super.circleCrop();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asTransform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.transform(transformation);
	}

	@CheckResult
	@SafeVarargs
	@NonNull
	public final GlideRequestOptions asTransforms(@NonNull Transformation<Bitmap>... transformations) {
		// Applies the transformations in the order given, each one working on the previous one's
		// output.
		return (GlideRequestOptions) super.transforms(transformations);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asOptionalTransform(@NonNull Transformation<Bitmap> transformation) {
		return (GlideRequestOptions) super.optionalTransform(transformation);
	}

	@CheckResult
	@NonNull
	public final <T> GlideRequestOptions asOptionalTransformFor(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
		return (GlideRequestOptions) super.optionalTransform(resourceClass,
				transformation);
	}

	@CheckResult
	@NonNull
	public final <T> GlideRequestOptions asTransformFor(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
		// Limits the transformation to resources of the given class, for example Bitmap.
		return (GlideRequestOptions) super.transform(resourceClass, transformation);
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDontTransform() {
		// Clears every transformation set so far, including those from earlier calls on this
		// object.
		return (GlideRequestOptions) super.dontTransform();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asDontAnimate() {
		return (GlideRequestOptions) super.dontAnimate();
	}

	@CheckResult
	@NonNull
	public final GlideRequestOptions asApply(@NonNull RequestOptions o) {
		// Copies the options explicitly set in o over this object's, and options that o never set
		// keep their current values.
		return (GlideRequestOptions) super.apply(o);
	}

	@Override
	@NonNull
	public final GlideRequestOptions lock() {
		// After locking, setters throw IllegalStateException unless autoClone() is enabled.
		return (GlideRequestOptions) super.lock();
	}

	@Override
	@NonNull
	public final GlideRequestOptions autoClone() {
		// Enables auto-cloning and locks, so each later setter returns a modified copy and leaves
		// this object as it was.
		return (GlideRequestOptions) super.autoClone();
	}
}
