// Stand-in for Tiny (com.zxy.tiny, image compression): compresses an image file to JPEG with Bitmap.compress (not served by any reachable registry).
package com.zxy.tiny;

import com.zxy.tiny.core.CompressEngine;

public class Tiny {
    private static final Tiny instance = new Tiny();

    public static Tiny getInstance() {
        return instance;
    }

    public CompressEngine source(String file) {
        return new CompressEngine(file);
    }

    public static class BitmapCompressOptions {
        /** Keep the image's own pixel size; otherwise it is scaled down to fit 1280 px. */
        public boolean isKeepSampling = false;
        public int width;
        public int height;
    }

    public static class FileCompressOptions extends BitmapCompressOptions {
        /** JPEG quality, 0..100. */
        public int quality = 76;
        /** Where to write (default: a new file in the temp directory). */
        public String outfile;
    }
}
