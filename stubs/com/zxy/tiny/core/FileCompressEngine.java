// Stand-in for Tiny (com.zxy.tiny, image compression)'s FileCompressEngine: decodes the source on a worker thread, writes it as a JPEG at the asked
// quality, and reports on the main thread (not served by any reachable registry).
package com.zxy.tiny.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.Tiny;
import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileCompressEngine {
    private static final int MAX_SIDE = 1280;

    private final String source;
    private Tiny.FileCompressOptions options = new Tiny.FileCompressOptions();

    FileCompressEngine(String source) {
        this.source = source;
    }

    public FileCompressEngine withOptions(Tiny.FileCompressOptions options) {
        if (options != null) this.options = options;
        return this;
    }

    public void compress(final FileCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String out = options.outfile;
                boolean ok;
                try {
                    if (out == null) out = File.createTempFile("tiny_", ".jpg").getPath();
                    ok = compressTo(out);
                } catch (IOException e) {
                    ok = false;
                }
                final boolean success = ok;
                final String outfile = out;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.callback(success, outfile);
                    }
                });
            }
        }, "Tiny").start();
    }

    private boolean compressTo(String out) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return false;
        BitmapFactory.Options decode = new BitmapFactory.Options();
        if (!options.isKeepSampling) {
            int side = Math.max(bounds.outWidth, bounds.outHeight);
            int sample = 1;
            while (side / (sample * 2) >= MAX_SIDE) sample *= 2;
            decode.inSampleSize = sample;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source, decode);
        if (bitmap == null) return false;
        try (OutputStream stream = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, options.quality)), stream);
        } finally {
            bitmap.recycle();
        }
    }
}
