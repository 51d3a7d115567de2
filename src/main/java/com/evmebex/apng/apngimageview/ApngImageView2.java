/*
 * Plays queued APNG animations inside an image view, with decoding and timing done on a background
 * thread. Callers enqueue AnimationConfig items with addApngForPlay and call start(), which
 * creates the frame decoder and a PlayThread. The thread takes one config at a time and resolves
 * its source to a file. It then decodes frames through ApngReader and ApngFrameDecoder and stores
 * each bitmap in currBitmap before posting invalidate(), and onDraw paints that bitmap using
 * mScale and scaleType. Listener callbacks are posted to the UI handler, and detaching from the
 * window runs destory(), which empties the queue and interrupts the thread.
 */
package com.evmebex.apng.apngimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Process;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.AssetsUtils;
import com.evmebex.android.lib.utils.FileUtils;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;
import com.evmebex.apng.ApngReader;
import com.evmebex.apng.ApngFrame;
import com.evmebex.apng.ApngInfo;
import com.evmebex.apng.FormatNotSupportException;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.AnimationListener2;
import com.evmebex.apng.loader.ApngFileUtils;
import com.evmebex.apng.saku.R;
import com.evmebex.apng.utils.ApngFrameDecoder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;

public class ApngImageView2 extends AppCompatImageView {

    /**
     * Unbounded, so add() never blocks; the play thread blocks in take() while it is empty and
     * plays configs in arrival order.
     */
    private final LinkedBlockingQueue<AnimationConfig> queue = new LinkedBlockingQueue<>();

    /**
     * Turns a frame delay given as a fraction of a second into milliseconds: delayNum 1 and
     * delayDen 10 give 1 * 1000 / 10 = 100 ms.
     */
    private static final float DELAY_FACTOR = 1000.0f;

    /**
     * Created lazily by start() and set to null by destory(), so the next start() builds a fresh
     * thread object.
     */
    private PlayThread mPlayThread;

    /**
     * Volatile because it is set on the caller's thread and read both on the play thread and in
     * runnables posted to the UI thread.
     */
    private volatile AnimationListener2 mListener;

    /**
     * Written by the play thread in showFrame and read on the UI thread in onDraw; it stays null
     * until the first frame is shown.
     */
    private Bitmap currBitmap;

    /**
     * Stays 0 until computeScale runs on the first frame of a play, and onDraw draws nothing while
     * it is 0.
     */
    private float mScale;

    private Matrix matrix;

    private Rect bitmapRect;//scaleType为6、8时从位图裁切的区域

    /**
     * Destination rectangle for the bitmapRect draw in onDraw, sized to the whole view when
     * computeScale set it.
     */
    private Rect drawRect;

    /**
     * Filled from a bounds-only decode of the file and passed to the frame decoder as its canvas
     * size.
     */
    private int baseWidth;

    private int baseHeight;

    /**
     * Copied from the AnimationConfig before decoding; it picks the branch in both onDraw and
     * computeScale, and values other than 4 to 9 take the default top-left layout in onDraw.
     */
    private int scaleType;

    private ApngFrameDecoder apngFrameDecoder;

    public ApngImageView2(Context context) {
        super(context);
        init(context);
    }

    public ApngImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ApngImageView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context);
    }

    /**
     * The matrix is allocated once here and reset with setScale on every draw, so no state carries
     * over between frames.
     */
    private void init(Context context) {
        matrix = new Matrix();
    }

    public void setAnimationListener(AnimationListener2 listener) {
        mListener = listener;
    }

    /**
     * Only enqueues; playback begins after start() has created and started the play thread.
     */
    public void addApngForPlay(AnimationConfig animation) {
        queue.add(animation);
    }

    /**
     * Defaults to false and becomes true after a detach; start() does nothing while it is true.
     */
    boolean isDetachedFromWindow;

    @Override
    protected void onAttachedToWindow() {
        LogUtils.d("LocalApngAnim", "onAttachedToWindow()");
        super.onAttachedToWindow();
        isDetachedFromWindow = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        LogUtils.d("LocalApngAnim", "onDetachedFromWindow()");
        super.onDetachedFromWindow();
        // Runs before the flag is set, so the queue is emptied and the thread interrupted before a
        // later start() can see the view as attached again.
        destory();
        isDetachedFromWindow = true;
    }

    /**
     * Drops the pending configs and posts a switch to the transparent drawable, but does not
     * interrupt the thread, so the animation already being drawn plays on to its end.
     */
    public void stop() {
        clearCanvas();
        if (queue != null) {
            queue.clear();
        }
    }

    public void start() {

        if (isDetachedFromWindow) return;

        if (apngFrameDecoder == null) {
            apngFrameDecoder = new ApngFrameDecoder();
        }

        if (mPlayThread == null) {
            mPlayThread = new PlayThread(ApngImageView2.this);
        }

        // Lets showFrame publish frames; while this is false, decoded frames are dropped.
        mPlayThread.setSurfaceEnabled(true);
        // A newly created thread is not alive yet, so it is started here; a thread that is already
        // running is left alone.
        if (!mPlayThread.isAlive() || mPlayThread.isInterrupted()) {
            mPlayThread.start();
        }

    }

    public void destory() {

        if (queue != null) {
            queue.clear();
        }

        if (mPlayThread != null) {
            // Interrupting wakes the thread from take() or sleep(), and the resulting
            // InterruptedException ends its run loop.
            mPlayThread.interrupt();
            // The running thread keeps its own reference to the decoder, and start() creates a new one.
            apngFrameDecoder = null;
        }

        mPlayThread = null;

        // A decoder that was just handed over to the interrupted thread has already been set to
        // null above and is not reset here.
        if (apngFrameDecoder != null) {
            apngFrameDecoder.reset();
        }

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The superclass draws the current drawable first, for example the transparent pixel set
        // by clearCanvas, and the frame bitmap is painted over it.
        super.onDraw(canvas);

        switch (scaleType) {
            case 4:
                //居下居左
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    // Aligns the scaled bitmap to the bottom edge: a view 1000 high and a bitmap
                    // 200 high at scale 2 give dy = 1000 - 400 = 600.
                    matrix.postTranslate(0, getHeight() - currBitmap.getHeight() * mScale);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            case 5:
                //居上居左
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            case 6:
                //居中
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    // Centres the scaled bitmap. With the fill scale from computeScale the offsets
                    // go negative and the overflow is cropped: view 1080x1920, bitmap 540x540 at
                    // scale 3.556 gives dx = (1080 - 1920) / 2 = -420.
                    matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            case 7:
                //居中，不填充
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            case 8:
                //拉伸填充
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    // computeScale sets both rectangles for scale type 8, so the whole bitmap is
                    // stretched over the view; the matrix path is used only if the rectangles were
                    // never set.
                    if (bitmapRect != null && drawRect != null) {
                        canvas.drawBitmap(currBitmap, bitmapRect, drawRect, null);
                    } else {
                        matrix.setScale(mScale, mScale);
                        canvas.drawBitmap(currBitmap, matrix, null);
                    }
                }
                break;
            case 9:
                //不放大，居中，不剪切
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            default:
                // Types 1, 2, 3 and any other value are scaled from the top-left corner with no
                // translation.
                if (mScale != 0 && currBitmap != null && !currBitmap.isRecycled()) {
                    matrix.setScale(mScale, mScale);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
        }
    }

    public void clearCanvas() {
        // Posted so the play thread can call it; the drawable change itself has to run on the UI
        // thread.
        post(() -> ApngImageView2.this.setImageResource(R.drawable.trans_1px));
    }


    private static class PlayThread extends Thread {

        /**
         * Volatile because start() writes it on the UI thread while showFrame reads it on this
         * thread.
         */
        private volatile boolean surfaceEnabled;

        /**
         * Holds the view weakly, so the thread does not keep a detached view alive; each step
         * re-reads it and skips its work once it is gone.
         */
        private final WeakReference<ApngImageView2> viewRef;

        public PlayThread(ApngImageView2 imageView) {
            viewRef = new WeakReference<>(imageView);
            Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
        }

        @Override
        public void run() {
            LogUtils.d("LocalApngAnim", "PlayThread run()");
            while (!isInterrupted()) {

                if (viewRef == null || viewRef.get() == null) continue;

                final ApngImageView2 view = viewRef.get();
                try {
                    // Blocks until a config arrives; an interrupt while waiting lands in the catch
                    // below.
                    AnimationConfig animation = view.queue.take();
                    drawFrames(animation);

                    // The end-of-queue work runs only when nothing else is waiting, so
                    // onCycleComplete fires once per drained queue, not once per animation. The
                    // last frame is kept only for a single-pass config with keepLastFrame set.
                    boolean isEmpty = view.queue.isEmpty();
                    if (isEmpty) {
                        if (animation.keepLastFrame && animation.repeatCount == 1) {
                            LogUtils.d("LocalApngAnim", "drawFrame stayAtEnd");
                        } else {
                            view.clearCanvas();
                        }
                        notifyComplete();
                    }
                } catch (InterruptedException e) {
                    // Catching InterruptedException clears the interrupt flag, so it is set again
                    // before leaving the loop.
                    interrupt();
                    LogUtils.d("LocalApngAnim", Log.getStackTraceString(e));
                    break;
                }
            }
        }

        private void drawFrames(final AnimationConfig animation) throws InterruptedException {

            // Returns without any listener callback if the view is gone or destory() has already
            // taken the decoder.
            if (viewRef == null || viewRef.get() == null) return;

            final ApngImageView2 view = viewRef.get();
            final ApngFrameDecoder decoder = view.apngFrameDecoder;
            if (decoder == null) return;

            String path;
            try {
                // The start callback is posted before any file work, so it also fires for configs
                // that later fail with onError.
                UIHandler.get().post(() -> {
                    onAnimationStart(view, animation);
                });
                path = SourceWapper.get(animation.source);
                // A path without a leading separator is treated as an asset name. It is copied to
                // the cache path only when that file is empty, and the cached copy is used from
                // then on.
                if (!path.startsWith(File.separator)) {
                    String temp = ApngFileUtils.getCachePath(path);
                    if (FileUtils.isFileEmpty(temp)) {
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), path, temp);
                    }
                    path = temp;
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image dimensions; no pixel memory is allocated for this decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                view.baseWidth = options.outWidth;
                view.baseHeight = options.outHeight;
                view.scaleType = animation.scaleType;
                final ApngReader apngDecoder = new ApngReader(path);
                ApngInfo info = apngDecoder.getInfo();
                // The file's play count multiplies the requested count, and a file count of 0
                // counts as 1: repeatCount 2 with numPlays 3 gives 6 passes, and with numPlays 0
                // gives 2.
                int totalRepeatCount = animation.repeatCount * (info.getNumPlays() == 0 ? 1 : info.getNumPlays());
                // A repeat count of AnimationConfig.UNSET makes the loop below run until the
                // thread is interrupted, whatever the file's play count. Any other count,
                // including 0 or a negative value, plays a fixed number of passes or none.
                final boolean shouldRunForever = (animation.repeatCount == AnimationConfig.UNSET);
                final int frameCount = info.getNumFrames();

                decoder.setCanvasHeight(view.baseHeight);
                decoder.setCanvasWidth(view.baseWidth);

                decoder.parseFile(new File(path));

                for(int i=0;i<totalRepeatCount||shouldRunForever;i++){
                    final int currentIndex = i;
                    // Posted for every pass, but onRepeat tells the listener only from the second
                    // pass on.
                    UIHandler.get().post(() -> {
                        onRepeat(currentIndex, view, animation);
                    });

                    // The reader starts at the first frame, so a bounded run rewinds only before
                    // later passes; an endless run rewinds before every pass, including the first.
                    if (i > 0 || shouldRunForever) {
                        apngDecoder.rewind();
                    }

                    for(int j=0;j<frameCount;j++){
                        final int idx = j;
                        UIHandler.get().post(() -> {
                            onFrame(view, animation, info, idx);
                        });
                        long start = System.currentTimeMillis();
                        ApngFrame frame = apngDecoder.nextFrame();
                        if (frame != null) {
                            // The frame decoder builds the bitmap for index j, taking the frame's
                            // dispose operation into account.
                            Bitmap frameBmp = decoder.getFrame(j, frame.getDisposeOp());
                            Log.d("ApngImageView", "read the " + j + " frame:" + (System.currentTimeMillis() - start) + "ms---all frame----" + info.getNumFrames() + "===frameBmp==" + frameBmp);
                            // The scale is worked out once per animation, from the first frame's
                            // size and the view size at that moment. For example, type 7 with a
                            // 300x200 frame in a 600x600 view gives min(2, 3) = 2.
                            if (i == 0 && j == 0) {
                                int width = frame.getWidth();
                                int height = frame.getHeight();
                                view.mScale = computeScale(animation.scaleType, width, height, view.getWidth(), view.getHeight());
                            }
                            showFrame(frameBmp);
                            // Decode time is subtracted from the frame delay: a 100 ms frame that
                            // took 30 ms to decode sleeps 70 ms.
                            int delay = Math.round(frame.getDelayNum() * DELAY_FACTOR / frame.getDelayDen())
                                    - (int) (System.currentTimeMillis() - start);
                            if (delay > 0) {
                                Thread.sleep(delay);
                            } else {
                                Thread.sleep(0);
                            }
                            // Fires only for a single pass, at index frameCount - loopCount: 60
                            // frames with loopCount 10 trigger it at frame 50.
                            if (totalRepeatCount == 1 && animation.loopCount > 0 &&
                                    j == (frameCount - animation.loopCount)) {//在loop的末尾begin
                                UIHandler.get().post(() -> {
                                    onNearEnd(view, animation, info, idx);
                                });
                            }
                        }else{
                            // A missing frame ends only the current pass; the outer loop goes on
                            // to the next pass.
                            break;
                        }
                    }
                }
                // Reached only after all passes finish; an interrupt or an exception skips both
                // the completion callback and the decoder reset.
                UIHandler.get().post(() -> {
                    onFinish(view, animation);
                });
                decoder.reset();
            }catch(InterruptedException e){
                LogUtils.e("LocalApngAnim", Log.getStackTraceString(e));
                // Sets the interrupt flag again so the run loop sees it and exits instead of
                // taking the next config.
                interrupt();
            } catch (IOException e) {
                LogUtils.e("LocalApngAnim", Log.getStackTraceString(e));
                UIHandler.get().post(() -> {
                    onError(view, animation);
                });
            } catch (FormatNotSupportException e) {
                // An unsupported format is reported through the same onAnimationError callback as
                // an I/O failure.
                LogUtils.e("LocalApngAnim", Log.getStackTraceString(e));
                UIHandler.get().post(() -> {
                    onUnsupported(view, animation);
                });
            }
        }

        private static void onAnimationStart(final ApngImageView2 view, final AnimationConfig animation) {
            if (view.mListener != null) {
                view.mListener.onAnimationStart(animation);
            }
        }

        /**
         * Called at the start of every pass, and it reports the end of the previous pass as
         * onAnimationStop, which is why index 0 is skipped.
         */
        private static void onRepeat(int index, final ApngImageView2 view, final AnimationConfig animation) {
            if (index != 0 && view.mListener != null) {
                view.mListener.onAnimationStop(animation);
            }
        }

        private static void onFrame(final ApngImageView2 view, final AnimationConfig animation, final ApngInfo apngInfo, int index) {
            if (view.mListener != null) {
                view.mListener.onProgress(animation, apngInfo.getNumFrames(), index);
            }
        }

        private static void onNearEnd(final ApngImageView2 view, final AnimationConfig animation, final ApngInfo apngInfo, int index) {
            if (view.mListener != null) {
                view.mListener.onNearEnd(animation, apngInfo.getNumFrames(), index);
            }
        }

        private static void onFinish(final ApngImageView2 view, final AnimationConfig animation) {
            if (view.mListener != null) {
                view.mListener.onAnimationComplete(animation);
            }
        }

        private static void onError(final ApngImageView2 view, final AnimationConfig animation) {
            if (view.mListener != null) {
                view.mListener.onAnimationError(animation);
            }
        }

        private static void onUnsupported(final ApngImageView2 view, final AnimationConfig animation) {
            if (view.mListener != null) {
                view.mListener.onAnimationError(animation);
            }
        }

        /**
         * The listener is checked twice, once here to avoid a needless post and again inside the
         * runnable, because it may change before the runnable runs.
         */
        private void notifyComplete() {
            if (viewRef == null || viewRef.get() == null) return;

            final ApngImageView2 view = viewRef.get();

            if (view.mListener == null) return;

            UIHandler.get().post(new Runnable() {
                @Override
                public void run() {
                    if (view.mListener != null) {
                        view.mListener.onCycleComplete();
                    }
                }
            });

        }

        /**
         * Returns 1.0 if the view is gone. Types 1, 4 and 5 fit the width, type 2 fits the height,
         * types 3 and 7 fit inside the view, type 6 fills it and crops, type 8 stretches through
         * rectangles, and type 9 fits inside without enlarging.
         */
        private float computeScale(int scaleType, int bmpWidth, int bmpHeight, int viewWidth, int viewHeight) {
            if (viewRef == null || viewRef.get() == null) return 1.0f;

            final ApngImageView2 view = viewRef.get();

            float scale;
            switch (scaleType) {
                case 1:
                case 4:
                case 5:
                    scale = viewWidth / (float) bmpWidth;
                    break;
                case 2:
                    scale = (float) viewHeight / (float) bmpHeight;
                    break;
                case 3:
                case 7: {
                    scale = (float) viewWidth / (float) bmpWidth;
                    float scaleH = (float) viewHeight / (float) bmpHeight;
                    if (scale > scaleH) {
                        scale = scaleH;
                    }
                    break;
                }
                case 6: {
                    //铺满，居中剪切
                    scale = (float) viewWidth / (float) bmpWidth;
                    float scaleH = (float) viewHeight / (float) bmpHeight;
                    if (!(scale > scaleH)) {
                        scale = scaleH;
                    }
                    // Crop origin in bitmap pixels: a 540x540 bitmap in a 1080x1920 view at scale
                    // 3.556 gives left = (1920 - 1080) / 3.556 / 2, about 118, and top = 0.
                    view.bitmapRect = new Rect((int) ((scale * bmpWidth - view.getWidth()) / scale / 2),
                            (int) ((scale * bmpHeight - view.getHeight()) / scale) / 2, bmpWidth, bmpHeight);
                    view.drawRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    break;
                }
                case 8:
                    view.bitmapRect = new Rect(0, 0, bmpWidth, bmpHeight);
                    view.drawRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    scale = 1.0f;
                    break;
                case 9: {
                    //不放大
                    scale = (float) viewWidth / (float) bmpWidth;
                    float scaleH = (float) viewHeight / (float) bmpHeight;
                    if (scale > scaleH) {
                        scale = scaleH;
                    }
                    // Caps the fit-inside scale at 1: a 200x100 bitmap in a 1000x1000 view gives
                    // min(5, 10) = 5, which is cut to 1.
                    if (scale > 1.0f) {
                        scale = 1.0f;
                    }
                    break;
                }
                default:
                    scale = 1.0f;
                    break;
            }

            return scale;
        }

        private void showFrame(final Bitmap bmp) {

            if (viewRef == null || viewRef.get() == null) return;
            final ApngImageView2 view = viewRef.get();

            // Frames decoded while the surface is disabled or after an interrupt are dropped, so
            // currBitmap keeps its previous frame.
            if (!surfaceEnabled) return;

            if (isInterrupted()) {
                return;
            }
            try {
                // The bitmap is stored on this thread and only the invalidate is posted, so onDraw
                // picks up whichever frame is current when it runs.
                view.currBitmap = bmp;
                UIHandler.get().post(new Runnable() {
                    @Override
                    public void run() {
                        view.invalidate();
                    }
                });
            } catch (Exception e) {
                LogUtils.d("LocalApngAnim", "draw error msg:" + Log.getStackTraceString(e));
            }


        }

        /**
         * start() calls this with true before it starts or reuses the thread.
         */
        public void setSurfaceEnabled(boolean enabled) {
            LogUtils.d("LocalApngAnim", "surfaceEnabled:" + enabled);
            surfaceEnabled = enabled;
        }
    }
}
