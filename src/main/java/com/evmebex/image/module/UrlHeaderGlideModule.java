/*
 * Library module that registers HeaderUrlLoader's factory for UrlModel-to-InputStream loads.
 * Prepend places it ahead of any loader already registered for that pair, so it is tried first.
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
public class UrlHeaderGlideModule extends LibraryGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        registry.prepend(UrlModel.class, InputStream.class , new HeaderUrlLoader.Factory());
    }
}
