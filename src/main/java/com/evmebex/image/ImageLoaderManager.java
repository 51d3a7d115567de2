/*
 * Holds one manager, created when the class loads, that owns the image loader and forwards
 * requests to it. init must run first: it creates a GlideImageLoader and initializes it with the
 * application context. Until then, load and preload do nothing.
 */
package com.evmebex.image;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.image.glide.GlideImageLoader;
import com.evmebex.image.glide.GlideLoaderContract;

@Deprecated
public class ImageLoaderManager {

    private static final ImageLoaderManager instance = new ImageLoaderManager();

    private ImageLoader2 imageLoader;

    public static ImageLoaderManager getInstance(){
        return instance;
    }

    private ImageLoaderManager(){
    }

    public void init(Context applicationContext){
        imageLoader = new GlideImageLoader();
        imageLoader.init(applicationContext);
    }

    /**
     * Requires init to have run, since imageLoader is dereferenced here without a null check.
     */
    public void release(){
        imageLoader.release();
    }

    public void load(@NonNull ImageLoaderOptions options) {
        if (imageLoader != null) {
            imageLoader.load(options);
        }
    }

    public void preload(@NonNull ImageLoaderOptions options) {
        if (imageLoader != null) {
            imageLoader.preload(options);
        }
    }

    public void loadWithProgress(ImageLoaderOptions options,TextView progressText,ProgressBar progressBar){
        // Progress, download, pause and resume exist only on GlideLoaderContract, so each of these
        // methods does nothing when the loader lacks that contract or is still null (instanceof is
        // false for null).
        if (imageLoader instanceof GlideLoaderContract) {
            ((GlideLoaderContract) imageLoader).loadWithProgress(options,progressText,progressBar);
        }
    }

    public void loadWithListener(Context context, String url, GlideLoaderContract.DownloadCallback callback){
        if (imageLoader instanceof GlideLoaderContract) {
            ((GlideLoaderContract) imageLoader).downloadFileAsync(context,url,callback);
        }
    }

    public void pause(Context context) {
        if (imageLoader instanceof GlideLoaderContract) {
            ((GlideLoaderContract) imageLoader).pauseRequests(context);
        }
    }

    public void resume(Context context) {
        if (imageLoader instanceof GlideLoaderContract) {
            ((GlideLoaderContract) imageLoader).resumeRequests(context);
        }
    }
}
