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
 * Turns a UrlModel into a GlideUrl that carries DPR, Viewport-Width and Save-Data headers. The
 * actual fetch goes to whatever loader is registered for GlideUrl.
 */
public class HeaderUrlLoader extends BaseGlideUrlLoader<UrlModel> {
    /**
     * The default factory for {@link HeaderUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<UrlModel, InputStream> {

        @Override
        @NonNull
        public ModelLoader<UrlModel, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The wrapped loader is looked up from the registry at build time, so the GlideUrl
            // loader chain must already be set up.
            return new HeaderUrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    protected HeaderUrlLoader(ModelLoader<GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    /**
     * @param model The model representing the image.
     * @param width The width in pixels of the view/target that we want to load the image into,
     *              sometimes used to select different results for different sizes.
     * @param height The height in pixels of the view/target that we want to load the image into,
     *               sometimes used to select different results for different sizes.
     * @param options The {@link Options} object containing configuration values.
     * @return a String url
     */
    @Override
    protected String getUrl(UrlModel model, int width, int height, Options options) {
        return buildUrl(model, width, height, options);
    }

    /**
     * Ignores the size and options and returns the stored URL. A null URL is passed straight on to
     * the base loader.
     */
    protected String buildUrl(UrlModel model, int width, int height, Options options) {
        return model.getUrl();
    }

    /**
     * @param model   The model representing the image.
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
    protected Headers getHeaders(UrlModel model, int width, int height, Options options) {
        // Headers are built again on every request, so screen and network changes show up on the
        // next load.
        return buildHeaders(model, width, height, options);
    }

    @Nullable
    protected Headers buildHeaders(UrlModel model, int width, int height, Options options) {
        // Each value is read from the ImageLoader3 singleton's context, so that singleton must be
        // initialised before any image loads.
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
    public boolean handles(@NonNull UrlModel model) {
        return accepts(model);
    }

    /**
     * Always true, so this loader claims every UrlModel.
     */
    public boolean accepts(@NonNull UrlModel model) {
        return true;
    }
}
