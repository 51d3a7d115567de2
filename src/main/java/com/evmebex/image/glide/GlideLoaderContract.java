/*
 * Extends ImageLoader2 with loads that show progress in a text view and progress bar, file
 * downloads reported through DownloadCallback, and pausing or resuming the requests tied to a
 * Context.
 */
package com.evmebex.image.glide;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmebex.image.ImageLoader2;
import com.evmebex.image.ImageLoaderOptions;

import java.io.File;

public interface GlideLoaderContract extends ImageLoader2 {
    interface DownloadCallback {
        void onSuccess(File file);

        void onError();
    }

    void loadWithProgress(ImageLoaderOptions options, TextView textView, ProgressBar progressBar);

    void downloadFileAsync(final Context context, final String url, DownloadCallback callback);

    void pauseRequests(Context context);

    void resumeRequests(Context context);

}
