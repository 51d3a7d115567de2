/*
 * Draws a queue of AnimItem bitmaps on a translucent surface placed above the window, using a
 * background DrawThread that redraws about every 30 ms while the queue is non-empty. start(item)
 * accepts an item only once the surface exists and the item has a duration and source; it tells
 * the item's listeners onStart and makes sure a draw thread runs. Each frame, draw() finds the
 * item's bitmap from the item, a shared soft cache keyed by source, or a blocking ImageLoader
 * load, starts the item's animators once on the UI thread, and builds a matrix from the animated
 * values. Items leave the queue on a timer posted by play() or when no bitmap can be had; stop()
 * ends the thread, hides every item and clears the surface.
 */
package com.evmebex.widgets.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.MapUtils;
import com.evmebex.android.lib.utils.MathExtend;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AnimSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "DrawThread";
    /**
     * Sleep in milliseconds between frames in DrawThread.
     */
    private static final int DELAY_FACTOR = 30;
    private DrawThread drawThread;
    private SurfaceHolder surfaceHolder;
    private Paint paint;
    /**
     * Decoded bitmaps by source string, shared by all items so repeated sources skip decoding;
     * draw() trims it once it passes 20 entries.
     */
    private ConcurrentHashMap<String, SoftReference<Bitmap>> resouces = new ConcurrentHashMap<>(35);
    /**
     * Read by the draw thread while the UI thread adds and removes items, hence a concurrent
     * queue.
     */
    protected ConcurrentLinkedQueue<AnimItem> queue;
    /**
     * Set and cleared by the surface callbacks; while false, start(item) drops the item silently.
     */
    private boolean isSurfaceCreated = false;
    private SurfaceEventListener surfaceViewCallBack;

    /**
     * Listeners get onStart as soon as the item is queued; playback itself begins in draw() on the
     * first frame that has a bitmap.
     */
    public void start(AnimItem item) {
        if (!isSurfaceCreated) {
            return;
        }
        if (item == null || item.duration == 0 || StringUtils.isEmptyOrNullStr(item.source)) {
            return;
        }
        queue.add(item);
        if (item.listeners != null) {
            for (PropertyAnimator.AnimListener listener : item.listeners) {
                listener.onStart(false);
            }
        }
        // Creates a draw thread only when none is running.
        start();
    }

    /**
     * Called from the draw thread. Each animator gets an update listener that writes its value
     * into the AnimItem field matching its property name; start() is posted to the view's handler
     * because a ValueAnimator must start on a Looper thread.
     */
    private void play(AnimItem item) {
        // Items with nothing to animate are removed instead of drawn.
        if (item == null || item.duration == 0 || item.animators == null || item.animators.size() < 1) {
            queue.remove(item);
            return;
        }
        item.playing = true;
        for (PropertyAnimator anim : item.animators) {
            if (anim.propertyName == null || anim.animator == null) {
                continue;
            }
            // Names that match no case fall to default, so such an animator runs without effect on
            // the item.
            anim.animator.addUpdateListener(animator -> {
                switch (anim.propertyName) {
                    case "translationX":
                        item.translationX = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    case "translationY":
                        item.translationY = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    case "scaleX":
                        item.scaleX = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    case "scaleY":
                        item.scaleY = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    case "rotation":
                        item.rotation = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    case "alpha":
                        item.alpha = ValueOf.toFloat(animator.getAnimatedValue());
                        break;
                    default:
                        break;
                }
            });
            AnimSurfaceView.this.post(() -> {
                // The isStarted check keeps an animator that is already running from being
                // restarted.
                if (anim != null && anim.animator != null && !anim.animator.isStarted()) {
                    anim.animator.start();
                }
            });
        }
        // Only a finite duration schedules finish and removal. Example: duration 2000 and endDelay
        // 500 call finish() at 2000 ms and remove the item at 2500 ms.
        if (item.duration != Long.MAX_VALUE && item.duration != -1 && item.duration != 0) {
            AnimSurfaceView.this.postDelayed(() -> {
                if (item != null) {
                    // Listeners are told the item ended, but it keeps drawing with its last
                    // animated values until it is removed.
                    item.finish();
                    if (item.endDelay == 0) {
                        queue.remove(item);
                    } else {
                        AnimSurfaceView.this.postDelayed(() -> {
                            if (item!=null){
                                queue.remove(item);
                            }
                        }, item.endDelay);
                    }
                }
            }, item.duration);
        }
    }

    public AnimSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnimSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        queue = new ConcurrentLinkedQueue<>();
        // The surface sits above the window; with the TRANSLUCENT format and CLEAR fills, only the
        // drawn bitmaps cover the views beneath.
        setZOrderOnTop(true);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.d("SurfaceApngAnim", "surfaceCreated()");
        isSurfaceCreated = true;
        clearCanvas();
        if (surfaceViewCallBack != null) {
            surfaceViewCallBack.onSurfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (surfaceViewCallBack != null) {
            surfaceViewCallBack.onSurfaceChanged(holder, format, width, height);
        }
    }

    /**
     * The flag is cleared before stop() so no item is accepted while the thread is torn down.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogUtils.d("SurfaceApngAnim", "surfaceDestroyed()");
        isSurfaceCreated = false;
        stop();
        if (surfaceViewCallBack != null) {
            surfaceViewCallBack.onSurfaceDestroyed(holder);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d("SurfaceApngAnim", "onAttachedToWindow()");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d("SurfaceApngAnim", "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        // Detaching also stops the thread and hides queued items.
        destory();
    }

    private void destory() {
        stop();
    }

    /**
     * Locks the whole surface, fills it with transparent pixels and posts it; if the surface
     * cannot be locked, lockCanvas returns null or throws IllegalArgumentException, which is
     * caught, and nothing is drawn.
     */
    public void clearCanvas() {
        Canvas canvas = null;
        try {
            if (surfaceHolder != null) {
                // Locks on the holder just as DrawThread does, so a clear and a frame never hold
                // the canvas at once.
                synchronized (surfaceHolder) {
                    try {
                        canvas = surfaceHolder.lockCanvas();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    if (canvas != null) {
                        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Ensures play() runs once per item, on the first frame its bitmap is ready.
     */
    private void playIfNeed(AnimItem item) {
        if (item.playing) return;
        play(item);
    }

    /**
     * Runs on DrawThread with a canvas that is already locked and cleared. For each queued item it
     * resolves a bitmap, starts playback once, and builds a matrix that puts the bitmap centre on
     * the item's point.
     */
    public void draw(Canvas canvas, Paint paint) {
        super.draw(canvas);
        if (canvas == null) {
            return;
        }
        for (AnimItem item : queue) {
            Bitmap bitmap = item.getBitmap();
            if (bitmap == null && resouces != null) {
                SoftReference<Bitmap> reference = resouces.get(item.source);
                if (reference != null) {
                    bitmap = reference.get();
                }
            }

            if (bitmap == null && item.source != null) {
                double scale = DensityUtil.scale();
                // Decode scale: MathExtend.divide of screen width and 1080, times
                // DensityUtil.scale(), applied to the item's width and height.
                float ratio = 1.f*(float) (MathExtend.divide(DeviceUtils.getScreenWidth(getContext()), 1080) * scale);
                try {
                    // File sources load only when the file exists; otherwise bitmap stays null and
                    // the item is dropped below.
                    if ("file".equals(SourceWapper.getType(item.source))) {
                        if (FileUtils.isFileExists(SourceWapper.get(item.source))) {
                            // loadImageSync blocks the draw thread until the image is decoded, so
                            // a slow load delays the whole frame.
                            bitmap = ImageLoader.getInstance().loadImageSync(item.source, new ImageSize(item.width, item.height).scale(ratio));
                        }
                    } else {
                        bitmap = ImageLoader.getInstance().loadImageSync(item.source, new ImageSize(item.width, item.height).scale(ratio));
                    }
                } catch (Exception ee) {

                }
                // A failed load leaves bitmap null; it is still cached, and the item is removed a
                // few lines below.
                item.setBitmap(bitmap);
                if (resouces == null) {
                    resouces = new ConcurrentHashMap<>(35);
                }
                resouces.put(item.source, new SoftReference<Bitmap>(bitmap));
                // Past 20 entries, one entry is dropped via MapUtils.removeFirst after each
                // insert.
                if (resouces.size() > 20) {
                    MapUtils.removeFirst(resouces);
                }
            }
            if (bitmap == null || bitmap.isRecycled()) {
                queue.remove(item);
                continue;
            }
            playIfNeed(item);

            item.matrix.reset();
            // All values at their defaults, which is also the state before any animator update
            // arrives.
            if (item.translationX == 0 && item.translationY == 0
                    && item.scaleX == 1 && item.scaleY == 1
                    && item.alpha == 1 && item.rotation == 0) {
                paint.setAlpha(255);
                // Here the scale is 1, so the matrix is a pure translation putting the centre at
                // (x, y). Example: a 100x60 bitmap at x=300, y=200 gets its top-left at (250,
                // 170); halves use integer division, so an odd size rounds down.
                if (item.pivotCenter) {
                    item.matrix.preScale(item.scaleX, item.scaleY);
                    item.matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
                    item.matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                    item.matrix.postTranslate(item.x - bitmap.getWidth() / 2, item.y - bitmap.getHeight() / 2);
                } else {
                    item.matrix.preScale(0, 0);
                    item.matrix.postTranslate(item.x - bitmap.getWidth() / 2, item.y - bitmap.getHeight() / 2);
                }
            } else {

                // Scale and rotation are pre-concatenated, then the bitmap centre is moved to the
                // origin and back, so both turn about the centre before it lands on the point.
                if (!(item.scaleX == 1 && item.scaleY == 1)) {
                    item.matrix.preScale(item.scaleX, item.scaleY);
                }

                if (item.rotation != 0) {
                    item.matrix.preRotate(item.rotation);
                }

                item.matrix.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
                item.matrix.postTranslate(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                // A non-zero translation replaces x, y as the centre point. Example: translationX
                // 400, translationY 0 centres the bitmap at (400, 0), not at (x+400, y).
                if (item.translationX == 0 && item.translationY == 0) {
                    item.matrix.postTranslate(item.x - bitmap.getWidth() / 2, item.y - bitmap.getHeight() / 2);
                } else {
                    item.matrix.postTranslate(item.translationX - bitmap.getWidth() / 2, item.translationY - bitmap.getHeight() / 2);
                }
                // The paint is shared across all items, so each item sets the alpha it is drawn
                // with.
                paint.setAlpha((int) (255 * item.alpha));
            }
            // A recycled bitmap is never drawn; the item is hidden and dropped.
            if (!bitmap.isRecycled()) {
                canvas.drawBitmap(bitmap, item.matrix, paint);
            } else {
                item.hide();
                queue.remove(item);
            }

        }
    }

    /**
     * Clearing running is what ends the loop; the thread finishes its current frame and stops at
     * the next check. hide() notifies listeners and makes items invisible but leaves them queued.
     */
    public void stop() {
        synchronized (this) {
            if (drawThread != null) {
                drawThread.interrupt();
                drawThread.running = false;
                drawThread = null;
            }

            for (AnimItem item : queue) {
                if (item != null)
                    item.hide();
            }
            clearCanvas();
        }
    }

    /**
     * A new thread replaces one that was interrupted or whose loop has ended; otherwise the
     * running thread keeps drawing.
     */
    private synchronized void start() {
        if (drawThread == null || drawThread.isInterrupted() || !drawThread.running) {
            drawThread = new DrawThread(this);
            drawThread.running = true;
            drawThread.start();
        }
    }


    public void setSurfaceViewCallBack(SurfaceEventListener surfaceViewCallBack) {
        this.surfaceViewCallBack = surfaceViewCallBack;
    }

    public interface SurfaceEventListener {
        void onSurfaceCreated(SurfaceHolder holder);

        void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SurfaceHolder holder);
    }

    /**
     * Holds the view weakly and renders frames until the queue empties, the surface cannot be
     * locked, a frame throws, or the sleep is interrupted.
     */
    static class DrawThread extends Thread {
        WeakReference<AnimSurfaceView> viewRef;
        boolean running = true;

        public DrawThread(AnimSurfaceView renderView) {
            viewRef = new WeakReference<>(renderView);
        }

        @Override
        public void run() {
            super.run();
            // The view is resolved once; if it is already gone, the thread exits without drawing.
            AnimSurfaceView view = viewRef != null ? viewRef.get() : null;
            if (view == null) {
                return;
            }
            while (running) {
                SurfaceHolder holder = view != null ? view.getHolder() : null;

                Canvas canvas = null;
                if (holder != null) {
                    try {
                        synchronized (holder) {
                            try {
                                canvas = holder.lockCanvas();
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                                canvas = null;
                                running = false;
                                interrupt();
                            }
                            // no surface to draw on: leave the render loop
                            if (canvas == null) {
                                break;
                            }
                            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            // An empty queue ends the loop after this cleared frame, so the last
                            // frame posted is blank.
                            if (view.queue != null && !view.queue.isEmpty()) {
                                view.draw(canvas, view.paint);
                            } else {
                                running = false;
                                interrupt();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        running = false;
                        interrupt();
                    } finally {
                        if (canvas != null)
                            holder.unlockCanvasAndPost(canvas);
                    }
                } else if (view.queue == null || view.queue.isEmpty()) {
                    running = false;
                    interrupt();
                }
                try {
                    Thread.sleep(DELAY_FACTOR);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    interrupt();
                    running = false;
                    // Drops the view's reference so the next start() creates a fresh thread.
                    view.drawThread = null;
                }
            }
            // After the break for a null canvas, running is still true, so the surface is not
            // cleared here.
            if (!running) {
                view.clearCanvas();
            }
        }
    }
}
