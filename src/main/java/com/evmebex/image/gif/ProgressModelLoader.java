/*
 * Glide model loader that downloads each UrlModel itself and posts download progress to an
 * optional Handler along the way. It buffers the whole response in memory before handing Glide an
 * in-memory stream. buildLoadData pairs a fetcher with a cache key, and the fetcher checks its
 * cancel flag between reads.
 */
package com.evmebex.image.gif;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;
import com.evmebex.image.module.UrlModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads a UrlModel over HTTP and reports the download to the handler: message 1 with the bytes
 * read (arg1) of the total (arg2) as they arrive, message 2 when done.
 */
public class ProgressModelLoader implements ModelLoader<UrlModel, InputStream> {

    private final Handler handler;

    public ProgressModelLoader(Handler handler) {
        this.handler = handler;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull UrlModel model, int width, int height, @NonNull Options options) {
        // The cache key is the URL alone, so width, height and options do not change which cached
        // entry is used.
        return new LoadData<>(new ObjectKey(model.getUrl()), new ProgressFetcher(model.getUrl(), handler));
    }

    @Override
    public boolean handles(@NonNull UrlModel model) {
        // Accepts every UrlModel.
        return true;
    }

    static class ProgressFetcher implements DataFetcher<InputStream> {
        private final String url;
        private final Handler handler;
        private volatile boolean cancelled;

        ProgressFetcher(String url, Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                // getContentLength returns -1 when the server sends no length, and in that case no
                // progress messages are posted.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                int sum = 0;
                // cancelled is checked before each read, so cancel() takes effect at most one
                // 8192-byte buffer later.
                while (!cancelled && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sum += read;
                    if (total > 0 && handler != null) {
                        // For a total of 20000 bytes, when each read fills the buffer the messages
                        // carry arg1 values of 8192, 16384 and then 20000, each with arg2 20000.
                        handler.sendMessage(Message.obtain(handler, 1, sum, total));
                    }
                }
                in.close();
                if (handler != null) {
                    handler.sendEmptyMessage(2);
                }
                // The response is handed over as an in-memory copy, which is why cleanup has
                // nothing to close.
                callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
            } catch (IOException e) {
                callback.onLoadFailed(e);
            } finally {
                if (connection != null) {
                    // Disconnecting in finally releases the connection on both success and
                    // failure.
                    connection.disconnect();
                }
            }
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            return DataSource.REMOTE;
        }
    }
}
