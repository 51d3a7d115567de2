package com.evmebex.apng.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The type Frame bitmap pool.
 */
public class FrameBitmapPool {
    private int windowSize = 2;
    private ConcurrentHashMap<Integer, Bitmap> frameBitmaps;
    private ArrayList<Bitmap> reusableBitmaps;

    /**
     * Instantiates a new Frame bitmap pool.
     */
    public FrameBitmapPool() {
        frameBitmaps = new ConcurrentHashMap<>();
        reusableBitmaps = new ArrayList<>();
    }

    /**
     * Clear.
     */
    public void clear() {
        frameBitmaps.clear();
        reusableBitmaps.clear();
    }

    /**
     * Put frame.
     *
     * @param frameIndex the frame index
     * @param bitmap     the bitmap
     */
    void putFrame(int frameIndex, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }

        // Eviction only starts once the window is full; any frame outside the range from its own
        // index to its index plus windowSize is dropped.
        if (frameBitmaps.size() >= windowSize) {
            Iterator<Integer> iterator = frameBitmaps.keySet().iterator();
            while (iterator.hasNext()) {
                Integer index = iterator.next();
                // With windowSize 2 and frameIndex 5, only key 4 survives; keys 3 and 6 are
                // removed.
                if (index > frameIndex || frameIndex >= index + windowSize) {
                    Bitmap removedBitmap = frameBitmaps.get(index);

                    // Removing before recycle matters, because recycle skips any bitmap still in
                    // frameBitmaps.
                    iterator.remove();

                    recycle(removedBitmap);
                }
            }
        }

        frameBitmaps.put(frameIndex, bitmap);
    }

    /**
     * Gets frame.
     *
     * @param frameIndex the frame index
     * @return the frame
     */
    Bitmap getFrame(int frameIndex) {
        return frameBitmaps.get(frameIndex);
    }

    /**
     * Contains bitmap boolean.
     *
     * @param bitmap the bitmap
     * @return the boolean
     */
    boolean containsBitmap(Bitmap bitmap) {
        return frameBitmaps.containsValue(bitmap);
    }

    /**
     * Recycle.
     *
     * @param bitmap the bitmap
     */
    void recycle(Bitmap bitmap) {
        // A bitmap still held as a cached frame is never handed out for reuse.
        if (bitmap != null && !containsBitmap(bitmap)) {
            reusableBitmaps.add(bitmap);
        }
    }

    /**
     * Obtain bitmap bitmap.
     *
     * @param width  the width
     * @param height the height
     * @return the bitmap
     */
    Bitmap obtainBitmap(int width, int height) {
        Bitmap matchedBitmap = null;
        int expectedByteCount = width * height * 4;
        Iterator<Bitmap> iterator = reusableBitmaps.iterator();
        while (iterator.hasNext()) {
            matchedBitmap = iterator.next();
            // Takes the first free bitmap large enough; 4 bytes per pixel for ARGB_8888.
            if (matchedBitmap != null && matchedBitmap.getAllocationByteCount() >= expectedByteCount) {
                // Removing inside the iterator loop is safe here only because the method returns
                // right after.
                reusableBitmaps.remove(matchedBitmap);

                if (matchedBitmap.getWidth() != width
                        || matchedBitmap.getHeight() != height) {

                    // Reconfiguring reuses the existing allocation, which the size check above
                    // shows is large enough.
                    matchedBitmap.reconfigure(width, height, Bitmap.Config.ARGB_8888);
                }
                // A reused bitmap still holds old pixels, so it is cleared first.
                matchedBitmap.eraseColor(Color.TRANSPARENT);

                return matchedBitmap;
            }
        }

        try {
            matchedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            matchedBitmap = null;
        }
        // Null if allocation failed with OutOfMemoryError.
        return matchedBitmap;
    }
}
