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
    private ImageLoader2.BaseRequest request;
    private String requestBuilder;
    private String cacheKey;
    private boolean noUrl;
    private long setBorderless;
    private boolean hasPlaceholder = false;
    private boolean errorEnabled = false;
    private boolean hasLoading = false;
    private boolean borderDisabled;
    private boolean buildRequest = false;

    private ImageLoader2.BaseRequest buildRequest() {
        FrescoHelper.ImageConfigProvider config = FrescoHelper.getCallback();
        if (StringUtils.isEmptyOrNullStr(requestBuilder) && null != config) {
            if (noUrl) {
                requestBuilder = "";
            } else {
                if (!StringUtils.isEmptyOrNullStr(cacheKey)) {
                    if (cacheKey.equals(config.getFallbackUrl())) {
                        requestBuilder = config.formatAlternateUrl(cacheKey, setBorderless);
                    } else {
                        requestBuilder = config.formatUrl(cacheKey, setBorderless);
                    }
                }
            }
        }

        if (request == null) {
            request = FrescoHelper.createRequest(requestBuilder);
        }

        if (null != config) {
            ImageLoader2.Builder builder = request.getBuilder();
            if (hasPlaceholder) {
                builder = builder.setPlaceholderResId(config.lookupInt(cacheKey)).setPlaceholderScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }
            if (errorEnabled) {
                builder = builder.setFailureResId(config.lookupInt(cacheKey)).setFailureScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            if (hasLoading) {
                builder = builder.setRoundAsCircle().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            }

            if (borderDisabled) {
                builder = builder.setFadeDuration(0);
            }

            builder = buildRequest ? builder.setForceStaticImage() : builder;

            request = builder.build2();
        }

        return request;

    }

    public ImageLoader2.Builder getBuilder() {
        buildRequest();
        return request.getBuilder();
    }

    public ImageRequestBuilder2 removePlaceholder() {
        this.hasPlaceholder = false;
        return this;
    }

    public ImageRequestBuilder2 disableBorder() {
        this.borderDisabled = true;
        return this;
    }

    public ImageRequestBuilder2 setRequestBuilder(String url) {
        this.requestBuilder = url;
        return this;
    }

    public ImageRequestBuilder2 withLongKey(long uid) {
        return withCacheKey(ValueOf.toString(uid));
    }

    public ImageRequestBuilder2 withCacheKey(String url) {
        this.cacheKey = url;
        return withUrlAndTime(url, TimeManager.getInstance().getServiceTime());
    }

    public ImageRequestBuilder2 withUrlAndTimeText(String url, String timeText) {
        return withUrlAndTime(url, ValueOf.toLong(timeText));
    }

    public ImageRequestBuilder2 withIdAndTimeText(long uid, String timeText) {
        return withUrlAndTime(ValueOf.toString(uid), ValueOf.toLong(timeText));
    }

    public ImageRequestBuilder2 withIdAndTime(long uid, long time) {
        return withUrlAndTime(ValueOf.toString(uid), time);
    }

    public ImageRequestBuilder2 withUrlAndTime(String url, long time) {
        this.cacheKey = url;
        this.setBorderless = time;
        this.hasPlaceholder = true;
        this.errorEnabled = true;
        this.hasLoading = true;
        this.buildRequest = true;

        return this;
    }

    public ImageRequestBuilder2 setNoCache() {
        this.noUrl = true;
        return this;
    }

    public void loadInto(SimpleDraweeView draweeView, ImageListenerAdapter listener) {
        buildRequest().loadInto(draweeView, null, listener);
    }

    public void loadInto(SimpleDraweeView draweeView) {
        buildRequest().loadInto(draweeView, null, null);
    }

    public static void resumeRequests() {
        Fresco.getImagePipeline().resume();
    }

    public static void pauseRequests() {
        Fresco.getImagePipeline().pause();
    }

    public ImageRequestBuilder2 setUrl(String url) {
        return setRequestBuilder(url);
    }

    public ImageRequestBuilder2 setRoundAsCircle() {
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
        getBuilder().build2();
        loadInto(draweeView);
    }

    public static ImageRequestBuilder2 create() {
        return new ImageRequestBuilder2();
    }
}
