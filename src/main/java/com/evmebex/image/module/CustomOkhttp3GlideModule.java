/*
 * Configures the app's single Glide instance with a larger memory cache and bitmap pool, an
 * external-preferred disk cache, RGB_565 without hardware bitmaps as the default decode,
 * error-only logging, and a loader factory for GlideUrl requests. Glide calls applyOptions while
 * it builds the instance and calls registerComponents afterwards.
 */
package com.evmebex.image.module;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import java.io.InputStream;

@GlideModule
public class CustomOkhttp3GlideModule extends AppGlideModule{
	@Override
	public boolean isManifestParsingEnabled() {
		// False makes Glide skip modules declared in the manifest and use only annotated ones.
		return false;
	}
	
	@Override
	public void applyOptions(Context context, GlideBuilder builder) {
		MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();
		int memoryCacheSize= calculator.getMemoryCacheSize();
		// The int casts below truncate, so a computed 10,000,001 bytes becomes 12,000,001 rather
		// than 12,000,001.2.
		int bitmapPoolSize= calculator.getBitmapPoolSize();
		// Memory cache and bitmap pool are 20% larger than the calculated defaults
		builder.setMemoryCache(new LruResourceCache((int)(1.2 * memoryCacheSize)));
		builder.setBitmapPool(new LruBitmapPool((int)(1.2 * bitmapPoolSize)));
		// 300 MB disk cache in the "glide" folder
		builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "glide", 314572800));
		// PREFER_RGB_565 uses 2 bytes per pixel for opaque images, and disallowing hardware
		// bitmaps keeps their pixels readable by transformations and software canvas drawing.
		RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_RGB_565).disallowHardwareConfig();
		builder.setDefaultRequestOptions(requestOptions);
		builder.setLogLevel(Log.ERROR);
	}

	@Override
	public void registerComponents(@NonNull Context context,@NonNull Glide glide, @NonNull Registry registry) {
		registry.append(GlideUrl.class, InputStream.class , new OkHttpLoaders.OkHttpFactory());
	}
}
