package com.evmebex.image.module;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.image.ImageLoader3;

import java.io.InputStream;

/**
 * Like HeaderUrlLoader, but it asks the UrlSource for a URL using the target width and height,
 * then adds the same device hint headers.
 */
public class UrlSourceLoader extends BaseGlideUrlLoader<UrlSource> {
    /**
     * The default factory for {@link UrlSourceLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<UrlSource, InputStream> {

        @Override
        @NonNull
        public ModelLoader<UrlSource, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The GlideUrl loader is resolved once, when Glide builds this loader, and it handles
            // all of the network work.
            return new UrlSourceLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    protected UrlSourceLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    /**
     * @param source The model representing the image. The source is responsible for determining the
     *               appropriate URL on demand, based on the input dimensions.
     * @param width The width in pixels of the view/target that we want to load the image into,
     *              sometimes used to select different results for different sizes.
     * @param height The height in pixels of the view/target that we want to load the image into,
     *               sometimes used to select different results for different sizes.
     * @param options The {@link Options} object containing configuration values.
     * @return a String url
     */
    @Override
    protected String getUrl(UrlSource source, int width, int height, Options options) {
        return buildUrl(source, width, height, options);
    }

    /**
     * The width and height are the target's size once Glide has measured it or applied an
     * override, so a source can pick a URL for that size.
     */
    protected String buildUrl(UrlSource source, int width, int height, Options options) {
        return source.resolveUrl(width, height);
    }

    /**
     * @param source  The model representing the image.
     * @param width   The width in pixels of the view/target that we want to load the image into,
     *                sometimes used to select different results for different sizes.
     * @param height  The height in pixels of the view/target that we want to load the image into,
     *                sometimes used to select different results for different sizes.
     * @param options The {@link Options} object containing configuration values.
     * @return a {@link Headers} object containing any headers that should be included in the HTTP
     * request, or null.
     */
    @Nullable
    @Override
    protected Headers getHeaders(UrlSource source, int width, int height, Options options) {
        return buildHeaders(source, width, height, options);
    }

    @Nullable
    protected Headers buildHeaders(UrlSource source, int width, int height, Options options) {
        // Same headers as HeaderUrlLoader. The ImageLoader3 context must be available whenever a
        // request runs.
        return new LazyHeaders.Builder()
                .addHeader("DPR", String.valueOf(DeviceUtils.getScreenDensity(ImageLoader3.getInstance().getContext())))
                .addHeader("Viewport-Width", String.valueOf(DeviceUtils.getScreenWidth(ImageLoader3.getInstance().getContext())))
                .addHeader("Save-Data", DeviceUtils.getNetworkTypeImage(ImageLoader3.getInstance().getContext()))
                .build();
    }

    /**
     * @param model The model to check.
     */
    @Override
    public boolean handles(@NonNull UrlSource model) {
        return accepts(model);
    }

    /**
     * Always true, so every UrlSource model goes through this loader.
     */
    public boolean accepts(@NonNull UrlSource model) {
        return true;
    }
}
