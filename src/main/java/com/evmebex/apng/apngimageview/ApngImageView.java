/*
 * Plays queued animated PNG configs on a background thread and draws the decoded frames in a
 * custom image view. start() adds a config to a blocking queue and starts a PlayThread if none is
 * alive. The thread takes configs one at a time. For each one it resolves the file, reads frame
 * timing and play counts, and composes frames through a shared decoder. Each frame is published
 * through currBitmap, and the thread then sleeps out the frame delay. onDraw scales and positions
 * that bitmap by scaleType using mScale. stop() and clearCanvas() use isClearBitmap to paint the
 * one-pixel bitmap once instead of a frame.
 */
package com.evmebex.apng.apngimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.thread.LYGThread;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.apng.ApngFrame;
import com.evmebex.apng.ApngInfo;
import com.evmebex.apng.ApngReader;
import com.evmebex.apng.FormatNotSupportException;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListener2;
import com.evmebex.apng.loader.ApngFileUtils;
import com.evmebex.apng.saku.R;
import com.evmebex.apng.utils.ApngDecoder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * <p>Description  ApngImageView, 正常使用方法, 调用 start(AnimationConfig)方法.</p>
 * 正常使用方法, 调用 start(AnimationConfig)方法
 * stop()方法会把canvas清掉, 不会动画最后一帧
 * <p>
 */

public class ApngImageView extends AppCompatImageView {
    /**
     * Shared by callers of start() and the play thread, which blocks on take(). Configs play in
     * order, and a new one waits until the current play ends.
     */
    private final LinkedBlockingQueue<AnimationConfig> queue = new LinkedBlockingQueue<>();
    private PlayThread mPlayThread;
    /**
     * Volatile because it is set from callers and read inside the callbacks passed to
     * LYGThread.uiThread by the play thread.
     */
    private volatile AnimationListener2 mListener;
    /**
     * Written by the play thread from the file's bounds and handed to the decoder as its canvas
     * size before parsing.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * Computed once per play on its first frame. It stays 0 until then, and onDraw draws no frame
     * while it is 0.
     */
    private float mScale;
    /**
     * Replaced by threadStart() on every new thread. PlayThread captures the current instance in
     * its constructor, so it must be assigned first.
     */
    private ApngDecoder apngFrameDecoder;
    /**
     * Copied from the config at the start of each play and used by onDraw to choose the placement.
     */
    private int scaleType;
    /**
     * Turns the frame delay fraction from seconds into milliseconds; for example, 1/10 gives 100
     * ms.
     */
    private static final float DELAY_FACTOR = 1000.0f;
    private boolean isNeedCache = true;
    /**
     * Assigned by the play thread in drawFrame and read in onDraw on the next invalidate.
     */
    private Bitmap currBitmap;//当前播放的bitmap
    /**
     * Filled by computeScale for scale types 6 and 8. onDraw only draws through them in case 8.
     */
    private Rect bitmapRect, drawRect; //实现centerCrop效果
    private Bitmap bitmap = null;//清除画布的bitmap
    /**
     * One-shot flag: onDraw resets it after painting the blank bitmap once. start() resets it so a
     * new play is not blanked.
     */
    private boolean isClearBitmap = false;//是否清除画布
    /**
     * Reused for every draw; each case resets it with setScale before any translate.
     */
    private Matrix m = new Matrix();


    public ApngImageView(Context context) {
        super(context);
        init(context);
    }

    public ApngImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApngImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        init(context);
    }

    /**
     * 是否需要缓存
     *
     * @return
     */
    public boolean isNeedCache() {
        return isNeedCache;
    }

    /**
     * @param needCache 设置是否需要缓存
     */
    public void setNeedCache(boolean needCache) {
        this.isNeedCache = needCache;
    }

    /**
     * 设置动画监听器
     *
     * @param listener
     */
    public void setAnimationListener(AnimationListener2 listener) {
        this.mListener = listener;
    }

    /**
     * 返回动画的任务队列
     *
     * @return
     */
    public LinkedBlockingQueue<AnimationConfig> getQueue() {
        return queue;
    }

    /**
     * Loads the one-pixel bitmap once. onDraw draws it in place of a frame when a clear is
     * requested.
     */
    private void init(Context mContext) {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans_1px);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Detaching tears down the thread and decoder through destory(), so a reattached view needs
     * start() again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destory();
    }

    /**
     * 动画停止播放, 会把canvas清掉
     */
    public void stop() {
        // Clears running first so the play and frame loops exit at their next check. The interrupt
        // then wakes the thread if it is blocked in take() or sleeping between frames.
        if (this.mPlayThread != null) {
            this.mPlayThread.setRunning(false);
        }
        if (this.mPlayThread != null) {
            this.mPlayThread.interrupt();
            // Dropping the reference makes the next start() build a new thread. The old thread is
            // not joined, and its finally block still runs finishPlayback(null).
            this.mPlayThread = null;
        }
        // Pending configs are discarded, so configs queued before stop() never play.
        queue.clear();
        clearCanvas();
    }

    /**
     * official use
     * 正常使用方法
     *
     * @param config
     */
    public synchronized void start(AnimationConfig config) {
        LogUtils.d(() -> "ApngImageView start");
        // Queued before the thread check, so a running thread picks it up after its current play.
        // A newly started thread takes it at once.
        queue.add(config);
        if (apngFrameDecoder == null) {
            apngFrameDecoder = new ApngDecoder();
        }
        isClearBitmap = false;
        // A thread that has ended or has been interrupted is replaced rather than reused.
        if (this.mPlayThread == null) {
            threadStart();
        } else if (!this.mPlayThread.isAlive() || this.mPlayThread.isInterrupted()) {
            threadStart();
        }
    }

    private synchronized void threadStart() {
        // Each thread gets its own decoder. The field is set before the PlayThread constructor
        // reads it.
        apngFrameDecoder = new ApngDecoder();
        mPlayThread = new PlayThread(this);
        mPlayThread.setRunning(true);
        mPlayThread.start();
        LogUtils.d(() -> "threadStart new");
    }


    /**
     * 释放资源
     */
    public void destory() {
        // stop() already interrupts and nulls the thread, so the next block only acts if another
        // thread was started in between. The decoder reset then frees its state.
        stop();
        if (this.mPlayThread != null) {
            this.mPlayThread.interrupt();
            this.mPlayThread = null;
        }
        if (this.apngFrameDecoder != null) {
            apngFrameDecoder.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clear request wins over any frame. The flag is dropped here, so the next invalidate
        // draws currBitmap again.
        if (isClearBitmap) {
            isClearBitmap = false;
            canvas.drawBitmap(bitmap, new Matrix(), null);
            LogUtils.d(ApngImageView.class.getSimpleName(), "onDraw:---isClearBitmap");
        } else {
            // Each case draws only when a scale has been computed and the frame bitmap is present
            // and not recycled.
            switch (scaleType) {
                case 4:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            // Bottom-aligned. For example, a view 800x1000 with a 400x200 frame
                            // gives scale 2, a drawn height of 400 and a shift of 600 down.
                            m.postTranslate(0, this.getHeight() - currBitmap.getHeight() * mScale);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
                case 5:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
                case 6:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            // Centered on both axes. For example, with scale 3.556 a
                            // 540-pixel-wide frame becomes 1920 pixels in a 1080-pixel view. The x
                            // offset is then (1080 - 1920) / 2 = -420, which crops equal parts on
                            // each side.
                            m.postTranslate((this.getWidth() - currBitmap.getWidth() * mScale) / 2.0f, (this.getHeight() - currBitmap.getHeight() * mScale) / 2.0f);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
                case 7:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            m.postTranslate((this.getWidth() - currBitmap.getWidth() * mScale) / 2.0f, (this.getHeight() - currBitmap.getHeight() * mScale) / 2.0f);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
                case 8:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            // The rects from computeScale stretch the whole frame over the whole
                            // view. Without them the frame is drawn at mScale from the top-left
                            // corner.
                            if (bitmapRect != null && drawRect != null) {
                                canvas.drawBitmap(currBitmap, bitmapRect, drawRect, null);
                            } else {
                                m.setScale(mScale, mScale);
                                canvas.drawBitmap(currBitmap, m, null);
                            }
                        }
                    }
                    break;
                case 9:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            m.postTranslate((this.getWidth() - currBitmap.getWidth() * mScale) / 2.0f, (this.getHeight() - currBitmap.getHeight() * mScale) / 2.0f);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
                // Types 1, 5 and any unknown value draw from the top-left corner at mScale without
                // translation.
                case 1:
                default:
                    if (this.mScale != 0) {
                        if (currBitmap != null && !currBitmap.isRecycled()) {
                            m.setScale(mScale, mScale);
                            canvas.drawBitmap(currBitmap, m, null);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 清除画布
     */
    public void clearCanvas() {
        // The flag is set before the invalidate is handed to LYGThread.uiThread, so the redraw
        // sees it.
        isClearBitmap = true;
        LYGThread.uiThread((v) -> {
            invalidate();
        });
    }

    /**
     * Static with a weak view reference, so the thread reaches the view only through viewRef. It
     * plays configs until it is interrupted.
     */
    private static class PlayThread extends Thread {
        private volatile boolean running;

        private final WeakReference<ApngImageView> viewRef;

        /**
         * Fixed at construction. A later threadStart() on the view gives the next thread a
         * different decoder.
         */
        private final ApngDecoder decoder;

        public PlayThread(ApngImageView apngImageView) {
            super();
            this.viewRef = new WeakReference<>(apngImageView);
            this.decoder = apngImageView.apngFrameDecoder;
        }

        @Override
        public void run() {
            // If the view is already gone, the thread returns without taking anything from the
            // queue.
            ApngImageView apngImageView = viewRef != null && viewRef.get() != null ? viewRef.get() : null;
            if (apngImageView == null) {
                return;
            }
            try {
                while (!isInterrupted()) {
                    // Blocks until a config is queued. An interrupt here ends the loop through the
                    // catch below.
                    final AnimationConfig config = apngImageView.queue.take();
                    if (config != null) {
                        playAnimation(config);
                    } else {
                        handleEmptyFrame();
                    }
                    LogUtils.d(() -> runLogMessage());
                }
            } catch (InterruptedException e) {
                // Restores the interrupt status that the caught exception cleared.
                interrupt();
            } finally {
                // Runs on every exit. It reports a stop with a null config and blanks the canvas
                // if nothing more is queued.
                finishPlayback(null);
                if (!apngImageView.isNeedCache || decoder == null) {
                } else {
                    decoder.reset();
                }
            }
        }

        private static String completedLogMessage() {
            return "onAnimationCompleted";
        }

        private static String stopLogMessage() {
            return "onAnimationStop";
        }

        private static String runLogMessage() {
            return "threadStart run";
        }

        /**
         * 播放动画
         *
         * @param config
         */
        private void playAnimation(final AnimationConfig config) throws InterruptedException {
            ApngImageView view = viewRef != null && viewRef.get() != null ? viewRef.get() : null;
            if (view == null) {
                return;
            }
            File file;
            int numPlays;
            int repeatedNum;
            boolean infinitePlays;
            try {
                LYGThread.uiThread((v) -> notifyStart(config, v));
                // A path that does not start with the file separator is treated as an asset name.
                // The asset is copied into the cache only when the cached copy is empty, and later
                // plays reuse it.
                String path = SourceWapper.get(config.source);
                if ((!path.startsWith(File.separator))) {
                    String target = ApngFileUtils.getCachePath(path);
                    if (FileUtils.isFileEmpty(target)) {
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), path, target);
                    }
                    path = target;
                }
                // A missing file is reported through onAnimationError, and this play ends before
                // any decoding.
                file = FileUtils.isFileExists(path) ? new File(path) : null;
                if (file == null) {
                    LYGThread.uiThread((v) -> notifyNotFound(config, v));
                    return;
                }
                // Reads only the image bounds without allocating pixels. The size becomes the
                // decoder's canvas size.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, opts);
                view.baseWidth = opts.outWidth;
                view.baseHeight = opts.outHeight;
                view.scaleType = config.scaleType;
                ApngReader apngDecoder = new ApngReader(path);
                final ApngInfo info = apngDecoder.getInfo();
                // A file play count of 0 counts as 1. For example, repeatCount 1 with a count of 0
                // gives 1 pass, and repeatCount 3 with a count of 2 gives 6.
                numPlays = config.repeatCount * (info.getNumPlays() == 0 ? 1 : info.getNumPlays());
                // With UNSET, numPlays comes out negative, so the loop below runs only because of
                // this flag.
                infinitePlays = config.repeatCount == AnimationConfig.UNSET;
                repeatedNum = 0;
                decoder.setCanvasHeight(view.baseHeight);
                decoder.setCanvasWidth(view.baseWidth);
                decoder.parseFile(file);
                // Stops after numPlays passes, or at once when stop() clears running, even
                // mid-pass.
                while ((repeatedNum < numPlays || infinitePlays) && running) {
                    int currentRepeat = repeatedNum;
                    LYGThread.uiThread((v) -> notifyLoop(currentRepeat, config, v));
                    // In infinite mode the reader is rewound before the first pass too. In counted
                    // mode it is rewound only from the second pass on.
                    if (repeatedNum > 0 || infinitePlays) {
                        apngDecoder.rewind();
                    }

                    for (int frameIndex = 0; frameIndex < info.getNumFrames() && running; frameIndex++) {
                        int renderedFrameIndex = frameIndex;
                        // Progress for a frame is posted before the frame is read, so it is
                        // reported even if decoding then fails.
                        LYGThread.uiThread((v) -> notifyFrameRendered(config, info, renderedFrameIndex, v));
                        long startTime = System.currentTimeMillis();
                        final ApngFrame frame = apngDecoder.nextFrame();
                        // 帧读取或解码失败时结束本轮播放
                        if (frame == null) {
                            break;
                        }
                        // The frame index and raw data go to this thread's decoder, which composes
                        // the frame onto its canvas.
                        final Bitmap bitmap = decoder.getFrame(frameIndex, frame.getFrameData());
                        if (bitmap == null) {
                            break;
                        }
                        // Scale is taken from the first frame's size and the view's current size
                        // only once per play, at the start of the first pass.
                        if (repeatedNum == 0 && frameIndex == 0) {
                            int width = frame.getWidth();
                            int height = frame.getHeight();
                            view.mScale = computeScale(config.scaleType, width, height, view.getWidth(), view.getHeight());
                        }
                        drawFrame(bitmap);
                        // Decode and draw time is subtracted from the frame delay. For example,
                        // 1/10 s is 100 ms, and after 30 ms of work the thread sleeps 70 ms, or 0
                        // if the work took longer.
                        int delay = Math.round(frame.getDelayNum() * DELAY_FACTOR / frame.getDelayDen())
                                - ((int) (System.currentTimeMillis() - startTime));
                        Thread.sleep(delay > 0 ? delay : 0);
                        // Fires only for single-pass plays. For example, with 20 frames and
                        // loopCount 5 it fires once, after frame 15 has been shown and its delay
                        // has passed.
                        if (numPlays == 1 && config.loopCount > 0 && frameIndex == info.getNumFrames() - config.loopCount) {
                            int changedFrameIndex = frameIndex;
                            LYGThread.uiThread((v) -> notifyNearEnd(config, info, changedFrameIndex, v));
                        }
                    }

                    repeatedNum++;
                }
                // Normal completion, including an early stop or a failed frame. It notifies stop
                // and may clear the canvas; a play not stopped by stop() also reports completion.
                finishPlayback(config);
                // After stop(), running is false, so a stopped play reports onAnimationStop but
                // not completion.
                if (running) LYGThread.uiThread((v) -> notifyCompleted(v));
            } catch (IOException e) {
                LogUtils.showException(e);
                LYGThread.uiThread((v) -> notifyIoError(config, v));
                view.clearCanvas();
            } catch (FormatNotSupportException e1) {
                LogUtils.showException(e1);
                LYGThread.uiThread((v) -> notifyFormatError(config, v));
                view.clearCanvas();
            } finally {
                // Resets the decoder after every play only when isNeedCache is true. The reset
                // runs on every exit, including a missing file and an interrupt during sleep.
                if (!view.isNeedCache || decoder == null) {
                } else {
                    decoder.reset();
                }
            }
        }

        /**
         * Each notify method rereads the weak reference and the listener when it runs, so a
         * cleared view or listener silently skips the callback.
         */
        private void notifyStart(AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationStart(config);
                    }
                }
            }
        }

        private void notifyNotFound(AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationError(config);
                    }
                }
            }
        }

        /**
         * Called at the start of every pass. It reports onCycleComplete only from the second pass
         * on, so it marks the end of the previous pass.
         */
        private void notifyLoop(int repeatedNum, AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if (repeatedNum != 0) {
                if ((view = viewRef.get()) != null) {
                    if (view != null) {
                        if (view.mListener != null) {
                            view.mListener.onCycleComplete();
                        }
                    }
                }
            }
        }

        private void notifyFrameRendered(AnimationConfig config, ApngInfo info, int frameIndex, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onProgress(config, info.getNumFrames(), frameIndex);
                        LogUtils.d(() -> frameLogMessage(frameIndex));
                    }
                }
            }
        }

        private static String frameLogMessage(int frameIndex) {
            return "ApngImageView onAnimationFrame frameIndex:" + frameIndex;
        }

        private void notifyNearEnd(AnimationConfig config, ApngInfo info, int frameIndex, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onNearEnd(config, info.getNumFrames(), frameIndex);
                    }
                }
            }
        }

        private void notifyIoError(AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationError(config);
                    }
                }
            }
        }

        private void notifyFormatError(AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationError(config);
                    }
                }
            }
        }

        /**
         * Reports a stop for the given config, or for null when the thread ends. It also decides
         * whether the last frame stays on screen.
         */
        private void finishPlayback(AnimationConfig config) {
            ApngImageView view = null;
            if (viewRef != null) {
                if ((view = viewRef.get()) != null) {
                    LYGThread.uiThread((v -> notifyStopped(config, v)));
                    // The last frame stays only when keepLastFrame is set and repeatCount is
                    // exactly 1. With repeatCount 2 the canvas is cleared even if keepLastFrame is
                    // set.
                    if (config == null || (!config.keepLastFrame || config.repeatCount != 1)) {
                        // When another config is already queued, the canvas is left alone, so the
                        // next play replaces the frame without a blank in between.
                        if (view.queue.size() == 0) {
                            view.clearCanvas();
                        }
                    }
                }
            }
        }

        private void notifyStopped(AnimationConfig config, Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationStop(config);
                        LogUtils.d(() -> stopLogMessage());
                    }
                }
            }
        }

        /**
         * Blanks the canvas and reports completion, but only when a listener is set.
         */
        private void handleEmptyFrame() {
            ApngImageView view = null;
            if (viewRef != null) {
                if ((view = viewRef.get()) != null) {
                    if (view != null) {
                        if (view.mListener != null) {
                            view.clearCanvas();
                            LYGThread.uiThread((v -> notifyCompleted(v)));
                        }
                    }
                }
            }
        }

        private void notifyCompleted(Boolean v) {
            ApngImageView view = null;
            if ((view = viewRef.get()) != null) {
                if (view != null) {
                    if (view.mListener != null) {
                        view.mListener.onAnimationComplete(null);
                        LogUtils.d(() -> completedLogMessage());
                    }
                }
            }
        }

        /**
         * Returns the factor that onDraw applies for the given scale type, using the frame size
         * and the view size. It returns 1 when the view is gone or the type is not listed.
         */
        private float computeScale(
                final int viewScaleType, final int bitmapWidth, final int bitmapHeight,
                final int viewWidth, final int viewHeight) {
            ApngImageView view = null;
            if (viewRef != null) {
                if ((view = viewRef.get()) != null) {
                    switch (viewScaleType) {
                        // Fits height only. For example, a view 1920 high with a 480-high frame
                        // gives 4.
                        case 2:
                            return (float) viewHeight / bitmapHeight;
                        case 3:
                            return Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
                        case 6:
                            // Cover scale: the larger ratio, so the frame fills both sides. For
                            // example, a 1080x1920 view with a 540x540 frame gives 3.556. The x
                            // margin is (1920 - 1080) / 3.556 / 2, about 118, so bitmapRect starts
                            // at (118, 0).
                            float scale = Math.max((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
                            float scaledWidth = scale * bitmapWidth;
                            float scaledHeight = scale * bitmapHeight;
                            float dWidth = (scaledWidth - view.getWidth()) / scale / 2;
                            float dHeight = (scaledHeight - view.getHeight()) / scale / 2;
                            view.bitmapRect = new Rect((int) dWidth, (int) dHeight, bitmapWidth, bitmapHeight);
                            view.drawRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                            return scale;
                        case 7:
                            return Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
                        case 8:
                            // Maps the full frame onto the full view for onDraw case 8, so the
                            // aspect ratio is not kept. The returned 1 only needs to be nonzero
                            // for onDraw to draw.
                            view.bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                            view.drawRect = new Rect(0, 0, viewWidth, viewHeight);
                            return 1;
                        case 4:
                        case 5:
                        case 1:
                            // Fits width only. A view of width 0 at this moment gives 0, and no
                            // frame is drawn for the rest of the play.
                            return (float) viewWidth / bitmapWidth;
                        case 9:
                            // Fits inside the view but never enlarges. For example, a 300x300 view
                            // with a 100x100 frame gives min 3, which is capped to 1.
                            float min = Math.min((float) viewWidth / bitmapWidth, (float) viewHeight / bitmapHeight);
                            return min <= 1 ? min : 1;
                    }
                }
            }
            // Also used for type 2 through 9 when the view is gone, so drawing falls back to the
            // natural size.
            return 1;
        }

        /**
         * Publishes the frame for onDraw. postInvalidate can be called from this background
         * thread.
         */
        private void drawFrame(Bitmap bitmap) {
            ApngImageView view = null;
            if (viewRef != null) {
                if ((view = viewRef.get()) != null) {
                    // After stop() has cleared running, a frame already decoded is not shown.
                    if (running) {
                        if (view != null) {
                            try {
                                view.currBitmap = bitmap;
                                view.postInvalidate();
                            } catch (Exception e) {
                                LogUtils.d("ZhaoApngAnim", "draw error msg:" + Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
        }

        /**
         * Read by the play and frame loops. start sets it true before the thread starts, and stop
         * sets it false.
         */
        public void setRunning(boolean running) {
            this.running = running;
        }
    }
}
