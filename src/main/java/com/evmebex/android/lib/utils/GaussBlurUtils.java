/*
 * Blurs a bitmap into an ImageView. The source is shrunk by SCALE and its pixels are copied into
 * an int array, which boxBlur blurs in place along rows, then columns, three times over. index()
 * maps a line and position to the array in either direction, and clamp() repeats the edge pixels.
 */
package com.evmebex.android.lib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Blurs a picture for backgrounds: a small copy is box-blurred three times, which comes close to
 * a Gaussian blur of the given radius.
 */
public class GaussBlurUtils {

    private static final int SCALE = 4;

    public static void blur(Context context, Bitmap source, ImageView target, int radius) {
        if (source == null || target == null) {
            return;
        }
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs; the Math.max calls above
        // keep both sizes at least 1, since createScaledBitmap rejects zero.
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the picture: radius 20 gives r 5, an 11-pixel window on the
        // small copy, close to 44 pixels on the source.
        int r = Math.max(1, radius / SCALE);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        small.setPixels(pixels, 0, width, 0, 0, width, height);
        target.setImageBitmap(small);
    }

    /**
     * One pass of a running-sum box blur along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        // Results go to a separate buffer because the running sum still reads pixels behind the
        // current one, and in-place writes would have changed them.
        int[] out = new int[length];
        for (int line = 0; line < lines; line++) {
            int a = 0, red = 0, green = 0, blue = 0;
            // Starting window for position 0; clamping counts the first pixel r + 1 times.
            for (int i = -r; i <= r; i++) {
                int p = pixels[index(line, clamp(i, length), width, horizontal)];
                a += p >>> 24; red += (p >> 16) & 0xff; green += (p >> 8) & 0xff; blue += p & 0xff;
            }
            int size = 2 * r + 1;
            for (int i = 0; i < length; i++) {
                out[i] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                // Slides the window one step by adding the pixel entering at i + r + 1 and
                // dropping the one leaving at i - r, so each position costs the same whatever r
                // is.
                int in = pixels[index(line, clamp(i + r + 1, length), width, horizontal)];
                int gone = pixels[index(line, clamp(i - r, length), width, horizontal)];
                a += (in >>> 24) - (gone >>> 24);
                red += ((in >> 16) & 0xff) - ((gone >> 16) & 0xff);
                green += ((in >> 8) & 0xff) - ((gone >> 8) & 0xff);
                blue += (in & 0xff) - (gone & 0xff);
            }
            for (int i = 0; i < length; i++) {
                pixels[index(line, i, width, horizontal)] = out[i];
            }
        }
    }

    private static int index(int line, int i, int width, boolean horizontal) {
        return horizontal ? line * width + i : i * width + line;
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
