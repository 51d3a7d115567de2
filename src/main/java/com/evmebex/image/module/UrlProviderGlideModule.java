/*
 * Library module that appends UrlSourceLoader's factory for UrlSource-to-InputStream loads. This
 * lets each request resolve its URL from the target width and height.
 */
package com.evmebex.image.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

@GlideModule
public class UrlProviderGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(UrlSource.class, InputStream.class, new UrlSourceLoader.Factory());
    }
}
