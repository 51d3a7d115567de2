/*
 * Holds the state of one bitmap sprite drawn by AnimSurfaceView: its anchor point, decode size,
 * image source, timing, and the animated transform values that the view's animator callbacks write
 * and its draw loop reads. An item is built with obtain() and chained setters, then handed to
 * attachTo(), which queues it on the view. The bitmap is held through a soft reference, so it may
 * be reclaimed, and the view then looks it up again by source. finish() and hide() report the end
 * to listeners, and hide() also swaps in a placeholder image and zeroes alpha and scale so the
 * item is drawn invisibly.
 */
package com.evmebex.widgets.surfaceview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.widgets.R;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AnimItem {
    /**
     * Decoded once in hide() and kept by this strong reference, so the soft reference that points
     * to it is not cleared while the item is reachable.
     */
    private Bitmap placeholderBitmap;
    private SoftReference<Bitmap> softBitmap;
    /**
     * Anchor point in view pixels; the draw loop centres the bitmap on it unless translationX or
     * translationY is non-zero.
     */
    float x, y;
    /**
     * Milliseconds from play until finish(); 0 keeps the item out of the queue, while
     * Long.MAX_VALUE or -1 mean no timed finish at all.
     */
    long duration;
    /**
     * Extra milliseconds the item stays queued and drawn after finish(); 0 removes it at once.
     */
    long endDelay;
    /**
     * Set by play() so the draw loop starts the animators only on the first frame, not every
     * frame.
     */
    boolean playing;
    Matrix matrix;
    String source;
    List<PropertyAnimator.AnimListener> listeners;
    List<PropertyAnimator> animators;
    /**
     * Requested decode size, multiplied by a screen ratio in the view's draw loop before the image
     * is loaded.
     */
    int width, height;
    /**
     * When either is non-zero these replace x and y as the centre point instead of being added to
     * them.
     */
    float translationX;
    float translationY;
    /**
     * Together with alpha 1 and zero rotation and translation, these defaults select the draw
     * loop's untransformed branch.
     */
    float scaleX = 1;
    float scaleY = 1;
    float alpha = 1;
    boolean pivotCenter = false;
    float rotation;


    private AnimItem() {
        matrix = new Matrix();
    }

    /**
     * Returns null both before setBitmap is called and after the collector clears the soft
     * reference.
     */
    public Bitmap getBitmap() {
        return this.softBitmap == null ? null : this.softBitmap.get();
    }

    public void setBitmap(Bitmap bitmap) {
        this.softBitmap = new SoftReference<>(bitmap);
    }

    public void attachTo(AnimSurfaceView view) {
        if (view == null) {
            return;
        }
        view.start(this);
    }

    public AnimItem setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public AnimItem setPivotCenter(boolean pivotCenter) {
        this.pivotCenter = pivotCenter;
        return this;
    }

    public AnimItem setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public AnimItem addListener(PropertyAnimator.AnimListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
        return this;
    }

    public AnimItem setEndDelay(long endDelay) {
        this.endDelay = endDelay;
        return this;
    }

    public AnimItem setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * Arrays.asList gives a fixed-size list backed by the passed array.
     */
    public AnimItem setAnimators(PropertyAnimator... value) {
        animators = Arrays.asList(value);
        return this;
    }

    public AnimItem setAnimators(List<PropertyAnimator> value) {
        animators = value;
        return this;
    }

    public AnimItem setSource(String source) {
        this.source = source;
        return this;
    }

    public static AnimItem obtain() {
        return new AnimItem();
    }


    /**
     * Listeners hear onEnd only when animators are set; this neither stops the animators nor
     * removes the item, which play() does after endDelay.
     */
    public void finish() {
        if (animators == null) {
            return;
        }
        if (listeners != null) {
            for (PropertyAnimator.AnimListener listener : listeners) {
                listener.onEnd(false);
            }
        }
    }

    public void hide() {
        if (animators == null) {
            return;
        }
        if (listeners != null) {
            for (PropertyAnimator.AnimListener listener : listeners) {
                listener.onEnd(false);
            }
        }
        // Decoded at most once per item; later hide() calls reuse the same bitmap.
        if (placeholderBitmap == null){
            placeholderBitmap =  BitmapFactory.decodeResource(AppMaster.getInstance().getAppContext().getResources(),
                    R.drawable.trans_1px);
        }
        softBitmap = new SoftReference<>(placeholderBitmap);
        // Zero alpha and scale send the item through the transformed draw branch with nothing
        // visible.
        alpha = 0;
        scaleX = 0;
        scaleY = 0;
    }

}
