/*
 * Plays APNG animations as a Drawable, decoding frames on a background thread and redrawing them
 * on the main thread. start(config) queues a config, and the decode thread takes configs in order.
 * For each one it resolves the source to a file and walks its frames, storing each bitmap in
 * currentBitmap and posting invalidateSelf through the FrameHandler. draw paints that bitmap
 * scaled by a factor computed from the first frame and the canvas size given to the constructor.
 * Listener callbacks are posted to the UI handler after each config and again once the queue is
 * empty.
 */
package com.evmebex.apng.apngimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.apng.ApngFrame;
import com.evmebex.apng.ApngInfo;
import com.evmebex.apng.ApngReader;
import com.evmebex.apng.FormatNotSupportException;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListener2;
import com.evmebex.apng.loader.ApngFileUtils;
import com.evmebex.apng.utils.ApngDecoder;
import com.evmebex.apng.utils.BitmapPositionHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

public class ApngDrawable extends Drawable implements Animatable {
    public static final String TAG = "a";
    /**
     * Pending configs, played one at a time in insertion order; stop() does not clear it, so a
     * later start() plays whatever is left.
     */
    private final LinkedBlockingQueue<AnimationConfig> frameQueue = new LinkedBlockingQueue<>();
    private DecodeThread decodeThread;
    private FrameHandler handler;
    private Paint paint;
    /**
     * Written by the decode thread on the first frame of each config, just before that frame is
     * published, so draw never sees a bitmap without its scale.
     */
    private float scale;
    private int imageWidth;
    private int imageHeight;
    /**
     * Target size given to the constructor; used only to compute scale.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Written by the decode thread and read by draw on the main thread.
     */
    private Bitmap currentBitmap;
    private ApngDecoder frameCache;
    private Context context;
    /**
     * Volatile because the decode thread and posted runnables read it while the UI thread may
     * replace it.
     */
    private volatile AnimationListener2 listener;

    public ApngDrawable(int width, int height, Context context) {
        this.context = context;
        this.canvasWidth = width;
        this.canvasHeight = height;
        paint = new Paint();
        paint.setAntiAlias(true);
        handler = new FrameHandler(this);
    }

    public void setAnimationListener(AnimationListener2 listener) {
        this.listener = listener;
    }

    /** Queues the config for the decode thread and starts it. */
    public void start(AnimationConfig config) {
        frameQueue.add(config);
        start();
    }

    @Override
    public void start() {
        // Creates the thread and decoder lazily and starts the thread only when it is not already
        // running; a live, uninterrupted thread picks up newly queued configs by itself.
        if (decodeThread == null) {
            decodeThread = new DecodeThread(this);
        }
        if (frameCache == null) {
            frameCache = new ApngDecoder();
        }
        if (decodeThread.isAlive() && !decodeThread.isInterrupted()) {
            return;
        }
        decodeThread.start();
    }

    @Override
    public void stop() {
        // Interrupts and drops the current thread, so the next start() builds a fresh
        // DecodeThread; the frame cache is kept.
        if (decodeThread != null) {
            decodeThread.interrupt();
            decodeThread = null;
        }
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    @Override
    public void draw(@NonNull Canvas c) {
        if (null == currentBitmap) {
            return;
        }
        // Scales first and translates afterwards, so the offset from BitmapPositionHelper stays in
        // canvas pixels and is not multiplied by scale.
        Matrix matrix = new Matrix();
        matrix.setScale(this.scale, this.scale);
        float[] point = BitmapPositionHelper.computeOffset(c, currentBitmap, 1, this.scale, -1.0F);
        // The filter stays on this canvas and adds anti-aliasing and bitmap filtering to every
        // later draw on it.
        c.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        matrix.postTranslate(point[0], point[1]);
        c.drawBitmap(currentBitmap, matrix, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private static class DecodeThread extends Thread {
        /**
         * Holds the drawable weakly so a running thread does not keep it alive.
         */
        private final WeakReference<ApngDrawable> owner;

        public DecodeThread(ApngDrawable apngDrawable) {
            owner = new WeakReference<>(apngDrawable);
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        public void run() {
            // Loops until interrupted; take() blocks while the queue is empty and throws on
            // interrupt, which ends the loop.
            for (; ;) {
                if (isInterrupted()) {
                    return;
                }
                if (owner == null || owner.get() == null) {
                    continue;
                }
                try {
                    ApngDrawable apngDrawable = owner.get();
                    AnimationConfig task = apngDrawable.frameQueue.take();
                    playSource(task);
                    //notify listener
                    if (apngDrawable.frameQueue.isEmpty()) {
                        // Fires only when no further config is waiting, so several configs queued
                        // together produce one onCycleComplete.
                        notifyCycleComplete();
                    }
                } catch (InterruptedException ex) {
                    // Restores the interrupt flag that the exception cleared before leaving the
                    // loop.
                    interrupt();
                    break;
                }
            }
        }

        private void playSource(AnimationConfig task) throws InterruptedException {
            if (owner == null || owner.get() == null) {
                return;
            }
            ApngDrawable apngDrawable = owner.get();
            try {
                String fileName = SourceWapper.get(task.source);
                // A path not starting with the separator is treated as an asset name; the asset is
                // copied to its cache path when that file is empty, and playback reads the copy.
                if (!fileName.startsWith(File.separator)) {
                    String cacheFilePath = ApngFileUtils.getCachePath(fileName);
                    if (FileUtils.isFileEmpty(cacheFilePath)) {
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), fileName, cacheFilePath);
                    }
                    fileName = cacheFilePath;
                }
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Reads only the header to get the size without allocating pixels; the size must
                // reach the frame cache before parseFile.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, opts);
                apngDrawable.imageWidth = opts.outWidth;
                apngDrawable.imageHeight = opts.outHeight;
                apngDrawable.frameCache.setCanvasHeight(apngDrawable.imageHeight);
                apngDrawable.frameCache.setCanvasWidth(apngDrawable.imageWidth);
                apngDrawable.frameCache.parseFile(new File(fileName));
                ApngReader decoder = new ApngReader(fileName);
                ApngInfo mApngInfo = decoder.getInfo();
                // Passes = task repeats times the file's play count, with a play count of 0
                // counted as 1; e.g. repeatCount 2 with numPlays 3 gives 6 passes, and with
                // numPlays 0 gives 2.
                int loop = task.repeatCount * (mApngInfo.getNumPlays() == 0 ? 1 : mApngInfo.getNumPlays());
                // A task's repeat count of UNSET plays forever, whatever the file loop count.
                boolean isLoopInfinity = task.repeatCount == AnimationConfig.UNSET;
                for (int i = 0; i < loop || isLoopInfinity; i++) {
                    // Every pass after the first rewinds the reader; in infinite mode every pass
                    // rewinds, the first included.
                    if (i > 0 || isLoopInfinity) {
                        decoder.rewind();
                    }
                    int frameCount = mApngInfo.getNumFrames();
                    for (int j = 0; j < frameCount; j++) {
                        long start = System.currentTimeMillis();
                        ApngFrame mApngFrame = decoder.nextFrame();
                        // A null frame ends the current pass early and the next pass begins.
                        if (null == mApngFrame) {
                            break;
                        }
                        Bitmap bitmap = apngDrawable.frameCache.getFrame(j, mApngFrame.getFrameData());
                        if (i == 0 && j == 0) {
                            // 在图片与imageview宽高不一致的情况下，缩放小图，使其铺满imageview
                            apngDrawable.scale = computeScale(1, mApngFrame.getWidth(), mApngFrame.getHeight(), apngDrawable.canvasWidth, apngDrawable.canvasHeight);
                        }
                        showFrame(bitmap);
                        // Frame delay in ms minus the time spent decoding; e.g. a delay of 1/10 is
                        // 100 ms, and 30 ms of work leaves a 70 ms sleep, never below 0.
                        int current = Math.round(1000f * mApngFrame.getDelayNum() / mApngFrame.getDelayDen()) - (int) (System.currentTimeMillis() - start);
                        Thread.sleep(current > 0 ? current : 0);
                    }
                }
                //notify listener
                UIHandler.get().post(() -> {
                    notifyListener(apngDrawable, task);
                });
            } catch (InterruptedException e) {
                // sleep clears the interrupt flag when it throws, so it is set again for run() to
                // see at the top of its loop.
                interrupt();
            } catch (IOException | FormatNotSupportException e) {
            }
        }

        private static void notifyListener(ApngDrawable drawable, AnimationConfig task) {
            if (drawable.listener != null) {
                drawable.listener.onAnimationComplete(task);
            }
        }

        private void notifyCycleComplete() {
            // Skips posting when no listener is set, and checks again on the UI thread because the
            // listener may be cleared before the runnable runs.
            if (owner == null || owner.get() == null) {
                return;
            }
            ApngDrawable drawable = owner.get();
            if (drawable.listener == null) {
                return;
            }
            UIHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (drawable.listener != null) {
                        drawable.listener.onCycleComplete();
                    }
                }
            });
        }

        private void showFrame(Bitmap frame) {
            if (owner == null || owner.get() == null) {
                return;
            }
            ApngDrawable apngDrawable = owner.get();
            // Once interrupted, the thread publishes no further frame.
            if (isInterrupted()) {
                return;
            }
            try {
                // The field is set here on the decode thread; the redraw runs on the main looper
                // through the handler.
                apngDrawable.currentBitmap = frame;
                apngDrawable.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        apngDrawable.invalidateSelf();
                    }
                });
            } catch (Exception e) {

            }
        }

        // scaleType 1: fit width, 16: fit height, 256: fit inside both
        private float computeScale(int scaleType, int width, int height, int toWidth, int toHeight) {
            float scale = 1f;
            if (scaleType == 1) {
                // E.g. a frame 200 pixels wide on a 400-pixel canvas gives 2.0; playSource always
                // passes type 1.
                scale = (float) toWidth / width;
            } else if (scaleType == 16) {
                scale = (float) toHeight / height;
            } else if (scaleType == 256) {
                float scaleX = (float) toWidth / width;
                float scaleY = (float) toHeight / height;
                // Takes the smaller ratio so the whole image fits; any other scaleType leaves the
                // scale at 1.
                scale = scaleX <= scaleY ? scaleX : scaleY;
            }
            return scale;
        }
    }
}
