/*
 * A fluent builder that collects either a direct url or a cache key plus update time, and turns
 * them into an ImageLoader2.BaseRequest created through FrescoHelper. When no url is set and a
 * config provider is registered, buildRequest derives the url from the cache key through the
 * provider. The key setters also switch on the config placeholder, failure image, circle crop and
 * static frames. Any method that goes through getBuilder builds the request at that moment, so
 * later builds reuse it and only push the url in again. The many alias methods forward to a
 * handful of steps, and loadInto builds the request and starts the load.
 */
package com.evmebex.fresco.request;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.fresco.FrescoHelper;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.ImageLoader2;

public class ImageRequestBuilder2 {
    /**
     * Null until the first buildRequest; after that the same request is reused and rebuilt from
     * its builder.
     */
    private ImageLoader2.BaseRequest request;
    private String url;
    /**
     * Besides deriving the url, the key is passed to config.lookupInt to pick the placeholder and
     * failure resources.
     */
    private String cacheKey;
    /**
     * Set by setNoCache; when no url was given, the url becomes an empty string instead of being
     * derived from the key.
     */
    private boolean noUrl;
    private long updateTime;
    private boolean hasPlaceholder = false;
    private boolean errorEnabled = false;
    private boolean roundAsCircle = false;
    private boolean borderDisabled;
    private boolean forceStaticImage = false;

    /**
     * Derives the url if needed, creates or updates the request, then applies the config defaults
     * chosen by the flags.
     */
    private ImageLoader2.BaseRequest buildRequest() {
        FrescoHelper.ImageConfigProvider config = FrescoHelper.getCallback();
        // The url is derived only while it is still empty, so once derived or set directly it is
        // not recomputed by later builds.
        if (StringUtils.isEmptyOrNullStr(url) && null != config) {
            if (noUrl) {
                url = "";
            } else {
                if (!StringUtils.isEmptyOrNullStr(cacheKey)) {
                    // A key equal to the config's fallback url uses formatAlternateUrl; any other
                    // key, for example "42" with time 1000, becomes config.formatUrl("42", 1000).
                    if (cacheKey.equals(config.getFallbackUrl())) {
                        url = config.formatAlternateUrl(cacheKey, updateTime);
                    } else {
                        url = config.formatUrl(cacheKey, updateTime);
                    }
                }
            }
        }

        if (request == null) {
            request = FrescoHelper.createRequest(url);
        } else {
            // An option set before the url or cache key built the request already.
            request.setUrl(url);
        }

        // Without a registered config provider no defaults are applied and the request is returned
        // as created.
        if (null != config) {
            ImageLoader2.Builder builder = request.getBuilder();
            if (hasPlaceholder) {
                builder = builder.setPlaceholderResId(config.lookupInt(cacheKey)).setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
            if (errorEnabled) {
                builder = builder.setFailureResId(config.lookupInt(cacheKey)).setFailureScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            if (roundAsCircle) {
                builder = builder.setRoundAsCircle().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            if (borderDisabled) {
                builder = builder.setFadeDuration(0);
            }

            // borderDisabled and forceStaticImage are not cleared below, so they are applied again
            // on every later buildRequest.
            builder = forceStaticImage ? builder.setForceStaticImage() : builder;

            // The built request replaces the stored one, so later option calls act on the result's
            // builder.
            request = builder.build();
            // The defaults are applied once, so a placeholder, failure image or scale type set later stays.
            hasPlaceholder = errorEnabled = roundAsCircle = false;
        }

        return request;

    }

    /**
     * Every option that edits the builder directly comes through here, which builds the request
     * first; called before a url or key is set, it builds with an empty url that a later build
     * overwrites through setUrl.
     */
    public ImageLoader2.Builder getBuilder() {
        buildRequest();
        return request.getBuilder();
    }

    /**
     * Only has an effect before the first build; after it the config placeholder is already on the
     * builder.
     */
    public ImageRequestBuilder2 removePlaceholder() {
        this.hasPlaceholder = false;
        return this;
    }

    /**
     * Sets fade duration 0 when the request is built, not immediately as noFade does.
     */
    public ImageRequestBuilder2 disableBorder() {
        this.borderDisabled = true;
        return this;
    }

    public ImageRequestBuilder2 withUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Turns the numeric id into text and then behaves like withCacheKey.
     */
    public ImageRequestBuilder2 withLongKey(long uid) {
        return withCacheKey(ValueOf.toString(uid));
    }

    public ImageRequestBuilder2 withCacheKey(String url) {
        this.cacheKey = url;
        // The current service time from TimeManager serves as the update time.
        return withUrlAndTime(url, TimeManager.getInstance().getServiceTime());
    }

    public ImageRequestBuilder2 withUrlAndTimeText(String url, String timeText) {
        // The time text is converted with ValueOf.toLong before use.
        return withUrlAndTime(url, ValueOf.toLong(timeText));
    }

    public ImageRequestBuilder2 withIdAndTimeText(long uid, String timeText) {
        return withUrlAndTime(ValueOf.toString(uid), ValueOf.toLong(timeText));
    }

    public ImageRequestBuilder2 withIdAndTime(long uid, long time) {
        return withUrlAndTime(ValueOf.toString(uid), time);
    }

    /**
     * Despite taking a url parameter, this sets the cache key, not the url; for example
     * withIdAndTime(42, 1000) stores the id's text as key and 1000 as time, and the url is derived
     * later.
     */
    public ImageRequestBuilder2 withUrlAndTime(String url, long time) {
        this.cacheKey = url;
        this.updateTime = time;
        this.hasPlaceholder = true;
        this.errorEnabled = true;
        this.roundAsCircle = true;
        this.forceStaticImage = true;

        return this;
    }

    public ImageRequestBuilder2 setNoCache() {
        // Affects only the url derivation; a url set directly is still used.
        this.noUrl = true;
        return this;
    }

    public void loadInto(SimpleDraweeView draweeView, ImageListenerAdapter listener) {
        // The second loadInto argument is passed as null on both overloads.
        buildRequest().loadInto(draweeView, null, listener);
    }

    public void loadInto(SimpleDraweeView draweeView) {
        buildRequest().loadInto(draweeView, null, null);
    }

    public static void resumeRequests() {
        // Resumes the app-wide Fresco pipeline, affecting every pending load, not just this
        // builder's.
        Fresco.getImagePipeline().resume();
    }

    public static void pauseRequests() {
        // Pauses every Fresco request in the process until resumeRequests is called.
        Fresco.getImagePipeline().pause();
    }

    public ImageRequestBuilder2 setUrl(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 setRoundAsCircle() {
        // Applies the circle setting immediately, which builds the request now.
        getBuilder().setRoundAsCircle();
        return this;
    }

    /** ImageLoader2 always renders progressively; kept for the callers' chains. */
    public ImageRequestBuilder2 setProgressive() {
        return this;
    }

    public ImageRequestBuilder2 setPlaceholder(int placeholderResId) {
        getBuilder().setPlaceholderResId(placeholderResId);
        return this;
    }

    public void into(SimpleDraweeView draweeView) {
        // Builds through the builder, then loadInto runs buildRequest again before loading.
        getBuilder().build();
        loadInto(draweeView);
    }

    public static ImageRequestBuilder2 create() {
        return new ImageRequestBuilder2();
    }

    public static ImageRequestBuilder2 newBuilder() {
        return create();
    }

    // ---- the other spellings callers use for the same steps; each returns this builder ----

    private static String text(Object value) {
        // Null becomes an empty string, so user(null, t) leaves no key to derive a url from;
        // non-null values use toString, for example 42L gives "42".
        return value == null ? "" : value.toString();
    }

    public ImageRequestBuilder2 url(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 load(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 uri(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 loadSource(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 setSource(String url) {
        return withUrl(url);
    }

    public ImageRequestBuilder2 avatarUrl(String url) {
        return withUrl(url);
    }

    /** Background, mask and avatar layers: the avatar is the picture shown when there is one. */
    public ImageRequestBuilder2 layers(String mask, String avatar) {
        // A non-empty avatar always wins; the mask is used only when the avatar is empty and no
        // url is set yet, otherwise nothing changes.
        if (!StringUtils.isEmptyOrNullStr(avatar)) {
            return withUrl(avatar);
        }
        if (StringUtils.isEmptyOrNullStr(url) && !StringUtils.isEmptyOrNullStr(mask)) {
            return withUrl(mask);
        }
        return this;
    }

    /** User avatar: the user's id and its update time pick the default avatar and the cache entry. */
    public ImageRequestBuilder2 user(Object userId, Object updateTime) {
        // Both values go through text, and the time text is then converted by ValueOf.toLong.
        return withUrlAndTimeText(text(userId), text(updateTime));
    }

    public ImageRequestBuilder2 userAvatar(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 avatar(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 userStamp(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 userCache(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 userIdWithUt(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 withCacheKey(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    public ImageRequestBuilder2 cacheKey(Object userId, Object updateTime) {
        return user(userId, updateTime);
    }

    /**
     * Unlike the two-argument form, this uses the current service time as the update time.
     */
    public ImageRequestBuilder2 cacheKey(Object userId) {
        return withCacheKey(text(userId));
    }

    public ImageRequestBuilder2 setCacheKey(String key) {
        return withCacheKey(key);
    }

    public ImageRequestBuilder2 userId(Object userId) {
        return withCacheKey(text(userId));
    }

    public ImageRequestBuilder2 userIdString(String userId) {
        return withCacheKey(userId);
    }

    public ImageRequestBuilder2 setLinkId(Object userId) {
        return withCacheKey(text(userId));
    }

    public ImageRequestBuilder2 timestamp(long time) {
        // withCacheKey and withUrlAndTime overwrite updateTime, so this must come after them and
        // before the url is first derived to matter.
        this.updateTime = time;
        return this;
    }

    /** Default avatar look: placeholder and failure picture from the config, round. */
    public ImageRequestBuilder2 asAvatar() {
        // Like the key setters' flags but without forceStaticImage, and without touching the key
        // or time; the flags are consumed by the next build.
        this.hasPlaceholder = true;
        this.errorEnabled = true;
        this.roundAsCircle = true;
        return this;
    }

    public ImageRequestBuilder2 skipCache() {
        return setNoCache();
    }

    public ImageRequestBuilder2 options() {
        return this;
    }

    public ImageRequestBuilder2 withDefaultOptions() {
        return this;
    }

    public ImageRequestBuilder2 apply() {
        return this;
    }

    public ImageRequestBuilder2 rounding() {
        return this;
    }

    public ImageRequestBuilder2 done() {
        return this;
    }

    /**
     * Builds nothing; the request is built when getBuilder, loadInto or into runs.
     */
    public ImageRequestBuilder2 build() {
        return this;
    }

    /** ImageLoader2 always plays animated images. */
    public ImageRequestBuilder2 autoPlayAnimations() {
        return this;
    }

    public ImageRequestBuilder2 asCircle() {
        return setRoundAsCircle();
    }

    public ImageRequestBuilder2 circle() {
        return setRoundAsCircle();
    }

    public ImageRequestBuilder2 setCircle() {
        return setRoundAsCircle();
    }

    public ImageRequestBuilder2 setBorderless() {
        return disableBorder();
    }

    public ImageRequestBuilder2 borderless() {
        return disableBorder();
    }

    public ImageRequestBuilder2 noFade() {
        // Sets fade duration 0 right away, unlike disableBorder which waits for the build.
        getBuilder().setFadeDuration(0);
        return this;
    }

    public ImageRequestBuilder2 fadeDuration(int durationMs) {
        getBuilder().setFadeDuration(durationMs);
        return this;
    }

    public ImageRequestBuilder2 setFadeIn() {
        // Fade-in of 300 ms.
        getBuilder().setFadeDuration(300);
        return this;
    }

    /** 0 means no placeholder. */
    public ImageRequestBuilder2 placeholder(int placeholderResId) {
        getBuilder().setPlaceholderResId(placeholderResId == 0 ? -1 : placeholderResId);
        return this;
    }

    public ImageRequestBuilder2 failure(int failureResId) {
        // Same 0 to -1 mapping as placeholder, so 0 means no failure image.
        getBuilder().setFailureResId(failureResId == 0 ? -1 : failureResId);
        return this;
    }

    public ImageRequestBuilder2 failureImage(int failureResId) {
        return failure(failureResId);
    }

    public ImageRequestBuilder2 centerCrop() {
        getBuilder().setCenterCrop();
        return this;
    }

    public ImageRequestBuilder2 scaleType(ScalingUtils.ScaleType scaleType) {
        getBuilder().setScaleType(scaleType);
        return this;
    }

    public ImageRequestBuilder2 setScaleType(ScalingUtils.ScaleType scaleType) {
        return scaleType(scaleType);
    }

    public ImageRequestBuilder2 borderWidth(float borderWidth) {
        // The width is truncated to int, for example 2.7f becomes 2.
        getBuilder().setBorderWidth((int) borderWidth);
        return this;
    }

    public ImageRequestBuilder2 setBorderWidth(float borderWidth) {
        return borderWidth(borderWidth);
    }

    public ImageRequestBuilder2 borderColor(int borderColor) {
        getBuilder().setBorderColor(borderColor);
        return this;
    }

    public ImageRequestBuilder2 setBorderColor(int borderColor) {
        return borderColor(borderColor);
    }

    public ImageRequestBuilder2 overlayColor(int color) {
        // Sets the builder's background color.
        getBuilder().setBackgroundColor(color);
        return this;
    }
}
