package com.evmebex.apng.utils;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Single bitmap pool.
 */
public class SingleBitmapPool {
    /**
     * Holds at most one bitmap, because addBitmap only adds when the list is empty.
     */
    public List<Bitmap> bitmaps = new ArrayList<>(2);

    /**
     * Clear.
     */
    public void clear() {
        bitmaps.clear();
    }

    /**
     * Add bitmap.
     *
     * @param bitmap the bitmap
     */
    public void addBitmap(Bitmap bitmap) {
        if (bitmap != null && bitmaps.isEmpty()) {
            bitmaps.add(bitmap);
        }
    }

    /**
     * Obtain bitmap bitmap.
     *
     * @param width  the width
     * @param height the height
     * @return the bitmap
     */
    public Bitmap obtainBitmap(int width, int height) {
        Bitmap sourceBitmap = null;
        if (bitmaps != null && !bitmaps.isEmpty() && bitmaps.get(0) != null) {
            sourceBitmap = bitmaps.get(0);
            if (sourceBitmap != null) {
                // ARGB_8888 takes 4 bytes per pixel, so a 100x50 request needs 20000 bytes; a
                // larger cached bitmap is returned as is, without resizing or erasing.
                if (byteCountOf(sourceBitmap) >= width * height * 4) {
                    return sourceBitmap;
                } else {
                    // The cached bitmap is too small, so it is dropped and the new one created
                    // below takes its slot.
                    clear();
                }
            }
        }
        try {
            sourceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            addBitmap(sourceBitmap);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            sourceBitmap = null;
        }

        // Returns null if creation ran out of memory.
        return sourceBitmap;
    }

    /**
     * Byte count of int.
     *
     * @param bitmap the bitmap
     * @return the int
     */
    public int byteCountOf(Bitmap bitmap) {
        // Uses the allocation size on newer APIs because a reconfigured bitmap can hold more
        // memory than its current width and height use.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
