package com.evmebex.image.glide;

import android.widget.ImageView;

import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.lib.utils.ValueOf;

public class LygImageBuilder {
    private String sourceKey;
    private long timestamp;
    private String url;
    private boolean placeholder = false;
    private boolean errorPlaceholder = false;
    private boolean circleCrop = false;
    private boolean centerCropFinal = false;
    private boolean animationDisabled;

    private boolean emptyUrl;

    private ImageRequests.ImageRequest2 request;

    /**
     * An empty URL is replaced by one built from the key, but only when a provider exists; a key
     * equal to the base URL goes to buildCacheUrl.
     */
    private ImageRequests.ImageRequest2 buildRequest() {
        LygImage.ImageConfigProvider provider = LygImage.getProvider();
        if (StringUtils.isEmptyOrNullStr(this.url)  && provider != null) {
            if (emptyUrl) {
                //针对空链接
                this.url = "";
            } else if (!StringUtils.isEmptyOrNullStr(this.sourceKey)) {
                if (this.sourceKey.equals(provider.getBaseUrl())) {
                    this.url = provider.buildCacheUrl(this.sourceKey, this.timestamp);
                } else {
                    this.url = provider.buildUrl(this.sourceKey, this.timestamp);
                }
            }
        }
        // The request is created once; later calls only apply the builder flags set since the
        // last build to the same params.
        if (this.request == null) {
            this.request = new ImageRequests.UriImageRequest(this.url);
        }
        if (provider != null) {
            ImageRequests.ParamsBuilder builder = this.request.getBuilder();
            if (placeholder) {
                builder = builder
                        .placeholder(provider.getPlaceholderRes(this.sourceKey))
                        .scaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (errorPlaceholder) {
                builder = builder
                        .error(provider.getPlaceholderRes(this.sourceKey))
                        .scaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (circleCrop) {
                builder = builder
                        .circleCrop()
                        .scaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Animation is on by default; noAnimation() sets animationDisabled to turn it off.
            if (!animationDisabled) {
                builder = builder.animate();
            }
            if (centerCropFinal) {
                builder = builder.centerCrop();
            }
            this.request = builder.build();
            placeholder = errorPlaceholder = circleCrop = centerCropFinal = false;
        }
        return this.request;
    }

    /**
     * Builds first so the returned builder belongs to the current request.
     */
    public ImageRequests.ParamsBuilder getBuilder() {
        buildRequest();
        return request.getBuilder();
    }

    public LygImageBuilder withoutPlaceholder() {
        placeholder = false;
        return this;
    }

    public LygImageBuilder noAnimation(){
        animationDisabled = true;
        return this;
    }

    public LygImageBuilder withUrl(String url) {
        this.url = url;
        return this;
    }

    public LygImageBuilder withKeyId(long keyId) {
        return withKey(ValueOf.toString(keyId));
    }

    public LygImageBuilder withKey(String key) {
        this.sourceKey = key;
        // Uses the current service time as the timestamp for the built URL.
        long timestamp = TimeManager.getInstance().getServiceTime();
        return withKeyAndServiceTime(key, timestamp);
    }


    public LygImageBuilder withKeyAndTime(long keyId, String serviceTime) {
        return withKeyAndServiceTime(ValueOf.toString(keyId), ValueOf.toLong(serviceTime));
    }


    /**
     * A key turns on placeholder, error placeholder, circle crop and final center crop
     * together.
     */
    public LygImageBuilder withKeyAndServiceTime(String sourceKey, long timestamp) {
        this.sourceKey = sourceKey;
        this.timestamp = timestamp;
        this.placeholder = true;
        this.errorPlaceholder = true;
        this.circleCrop = true;
        this.centerCropFinal = true;
        return this;
    }

    public LygImageBuilder centerCrop() {
        this.centerCropFinal = true;
        return this;
    }

    public LygImageBuilder withEmptyUrl(){
        this.emptyUrl = true;
        return this;
    }

    public void into(ImageView imageView) {
        buildRequest().intoWithListener(imageView, null, null);
    }

    /** Cache signature of the image: under a new value the image is loaded again. */
    public LygImageBuilder signature(String signature) {
        getBuilder().signature(signature);
        return this;
    }

    public LygImageBuilder dontAnimate() {
        return noAnimation();
    }

    public LygImageBuilder placeholder(int resId) {
        getBuilder().placeholder(resId);
        return this;
    }

    public LygImageBuilder scaleType(ImageView.ScaleType scaleType) {
        getBuilder().scaleType(scaleType);
        return this;
    }

    /** Still and animated sources are decoded alike, as drawables; kept for the callers' chains. */
    public LygImageBuilder asBitmap() {
        return this;
    }

    /** Still and animated sources are decoded alike, as drawables; kept for the callers' chains. */
    public LygImageBuilder asGif() {
        return this;
    }

    public static LygImageBuilder create() {
        return new LygImageBuilder();
    }

    public LygImageBuilder withUserId(long userId) {
        return withKeyId(userId);
    }

    /** The request's own options, to chain on; apply() or getProvider() on them gives the request. */
    public ImageRequests.ParamsBuilder apply() {
        return getBuilder();
    }

    public ImageRequests.ParamsBuilder getProvider() {
        return getBuilder();
    }

}
