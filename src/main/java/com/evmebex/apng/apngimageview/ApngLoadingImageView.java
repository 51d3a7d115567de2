/*
 * Plays an APNG file inside an image view on a background thread. start stores an AnimationConfig
 * and launches a PlayThread if none is running. The thread resolves the config's source to a file,
 * reads the image size, and steps through the frames with ApngReader while ApngDecoder turns each
 * frame into a bitmap. Each bitmap is handed to the view through currBitmap and postInvalidate,
 * and onDraw places it using mScale and scaleType. The play thread writes animParams, mScale,
 * currBitmap, the base size, scaleType and the two rects, and the UI thread reads them; stop
 * interrupts the thread and clearCanvas makes the next draw paint the resource bitmap instead of a
 * frame.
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
import com.evmebex.apng.ApngReader;
import com.evmebex.apng.ApngFrame;
import com.evmebex.apng.ApngInfo;
import com.evmebex.apng.FormatNotSupportException;
import com.evmebex.apng.config.AnimationConfig;
import com.evmebex.apng.loader.ApngFileUtils;
import com.evmebex.apng.saku.R;
import com.evmebex.apng.utils.ApngDecoder;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ApngLoadingImageView extends AppCompatImageView {
    private static final float DELAY_FACTOR = 1000.0f;
    /**
     * Current playback thread, or null when none runs; start only launches a thread while this is
     * null, and playAnimation clears it when it finishes the config still queued.
     */
    private PlayThread mPlayThread;
    /**
     * Scale factor from computeScale; onDraw draws no frame while it is 0.
     */
    private float mScale;
    /**
     * Config the thread plays next; start replaces it, and the thread clears it only after
     * finishing that same config.
     */
    private AnimationConfig animParams;
    private Matrix matrix = new Matrix();
    private Bitmap currBitmap;
    /**
     * Pixel size of the image read from the file's bounds; it is passed to the decoder as the
     * canvas size and is the base for the scale.
     */
    private int baseWidth;
    private int baseHeight;
    /**
     * Copied from the config; it picks both the computeScale branch and the onDraw placement.
     */
    private int scaleType;
    /**
     * Source and destination rects, set by computeScale for types 6 and 8; onDraw reads them only
     * for type 8.
     */
    private Rect bitmapRect;
    private Rect drawRect;

    public ApngLoadingImageView(Context context) {
        super(context);
        init();
    }

    public ApngLoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ApngLoadingImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }
    /**
     * Loads the resource bitmap that onDraw paints once after clearCanvas.
     */
    private void init() {
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.trans_1px);
    }

    /**
     * Interrupting makes the sleep in playAnimation throw, so run exits. Dropping the reference
     * lets a later start launch a fresh thread.
     */
    public void stop() {
        if (mPlayThread != null) {
            mPlayThread.interrupt();
            mPlayThread = null;
        }
        clearCanvas();
    }

    /**
     * Synchronized on the view, the same lock playAnimation holds when it clears a finished
     * config. A config set while a thread runs is therefore either picked up by that thread's next
     * pass or, if the thread already gave up, starts a new one.
     */
    public synchronized void start(final AnimationConfig animParams) {
        LogUtils.d(() -> "ApngImageView start");
        this.animParams = animParams;
        if (mPlayThread == null) {
            threadStart();
        }
    }

    private synchronized void threadStart() {
        mPlayThread = new PlayThread(this);
        mPlayThread.start();
    }

    public void destory() {
        stop();
        if (mPlayThread != null) {
            mPlayThread.interrupt();
            mPlayThread = null;
        }
    }

    /**
     * Holds the view only weakly, so a running animation does not keep the view alive.
     */
    private static class PlayThread extends Thread {
        private final WeakReference<ApngLoadingImageView> viewRef;
        /**
         * Builds frame bitmaps from frame data; reset in run's finally whenever the thread ends.
         */
        private ApngDecoder frameCache;

        public PlayThread(ApngLoadingImageView view) {
            viewRef = new WeakReference<ApngLoadingImageView>(view);
            if(frameCache==null){
                frameCache = new ApngDecoder();
            }
        }

        @Override
        public void run() {
            // The view is read from the weak reference on each pass, so the thread ends once the
            // view is gone.
            if (viewRef == null || viewRef.get() == null) return;
            try {
                // Replays animParams on each pass until interrupted, either by stop or by
                // playAnimation once its config is done.
                while (!isInterrupted()) {
                    final ApngLoadingImageView view = viewRef.get();
                    if (view == null) break;
                    //run anim config
                    if (view.animParams != null) {
                        playAnimation(view.animParams);
                    }
                    LogUtils.d(() -> runMessage());
                }
            } catch (InterruptedException ex) {
                // Catching the exception clears the interrupt flag, so it is set again before
                // clearing the canvas.
                interrupt();
                notifyPlayStop(null);
                LogUtils.d(() -> interruptMessage());
            } finally {
                // Runs on every exit path, including runtime exceptions.
                if (frameCache != null) {
                    frameCache.reset();
                }
            }
        }

        /**
         * Plays one config to the end: resolve the file, read its size, show each frame for its
         * delay for the required number of passes, then release the config if it is still the
         * queued one.
         */
        private void playAnimation(final AnimationConfig config) throws InterruptedException {
            if (viewRef == null || viewRef.get() == null) return;
            ApngLoadingImageView view = viewRef.get();
            try {
                String filePath = SourceWapper.get(config.source);
                //获取文件路径
                if (!filePath.startsWith(File.separator)) {
                    String tempPath = ApngFileUtils.getCachePath(filePath);
                    if (FileUtils.isFileEmpty(tempPath))
                        AssetsUtils.copyAssetsFile2SDCardFile(AppMaster.getInstance().getAppContext(), filePath, tempPath);
                    filePath = tempPath;
                }
                // Returns with animParams unchanged, so run's loop calls this again on its next
                // pass.
                if (!FileUtils.isFileExists(filePath)) return;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the size, without allocating pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                view.baseWidth = options.outWidth;
                view.baseHeight = options.outHeight;
                view.scaleType = config.scaleType;
                final ApngReader decoder = new ApngReader(filePath);
                final ApngInfo imgInfo = decoder.getInfo();
                // The requested count is multiplied by the file's play count, with 0 treated as 1.
                // Example: repeatCount 2 and numPlays 3 give 6 passes; with numPlays 0 they give
                // 2.
                int repeats = config.repeatCount * (imgInfo.getNumPlays() == 0 ? 1 : imgInfo.getNumPlays());
                // A requested count of UNSET means endless play, whatever the file play count.
                boolean isInfinite = config.repeatCount == AnimationConfig.UNSET;
                frameCache.setCanvasHeight(view.baseHeight);
                frameCache.setCanvasWidth(view.baseWidth);
                frameCache.parseFile(new File(filePath));
                for (int i = 0; i < repeats || isInfinite; i++) {
                    // The reader is rewound before every pass after the first; in endless mode it
                    // is also rewound before the first.
                    if (i > 0 || isInfinite) {
                        decoder.rewind();
                    }
                    int size = imgInfo.getNumFrames();
                    for (int j = 0; j < size; j++) {
                        long start = System.currentTimeMillis();
                        ApngFrame apngFrame = decoder.nextFrame();
                        // A null frame ends the current pass early.
                        if (apngFrame == null) break;
                        // The weak reference is read again for each frame, so playback stops as
                        // soon as the view is gone.
                        view = viewRef.get();
                        if (view == null) return;
                        //cache frame
                        Bitmap cacheBitmap = frameCache.getFrame(j, apngFrame.getFrameData());
                        //set scale
                        if ((i == 0 && j == 0) || view.mScale == 0) {
                            int width = view.baseWidth;
                            int height = view.baseHeight;
                            view.mScale = computeScale(config.scaleType, width, height, view.getWidth(), view.getHeight());
                        }
                        showFrame(cacheBitmap);
                        // Drops the strong reference before sleeping, so the view can be collected
                        // during the delay.
                        view = null;
                        float delay = 1000f * apngFrame.getDelayNum() / apngFrame.getDelayDen();
                        // Delay is num/den seconds in milliseconds, minus the time spent decoding.
                        // Example: 1/10 gives 100 ms; after 30 ms of work the thread sleeps 70 ms,
                        // and a negative result sleeps 0.
                        int anim_delay = Math.round(delay) - (int) (System.currentTimeMillis() - start);
                        Thread.sleep(anim_delay > 0 ? anim_delay : 0);
                    }
                }
                view = viewRef.get();
                if (view != null) {
                    synchronized (view) {
                        // With no newer config queued the thread ends here, so it does not spin;
                        // the next start() begins a new one.
                        if (view.animParams == config) {
                            view.animParams = null;
                            if (view.mPlayThread == this) view.mPlayThread = null;
                            interrupt();
                        }
                    }
                }
                notifyPlayStop(config);
            } catch (IOException e) {
                LogUtils.showException(e);
                notifyPlayStop(null);
            } catch (FormatNotSupportException e) {
                LogUtils.showException(e);
                notifyPlayStop(null);
            }
        }

        /**
         * Clears the view's canvas if the view still exists.
         */
        private void notifyPlayStop(AnimationConfig config) {
            if(viewRef!=null){
                ApngLoadingImageView view = viewRef.get();
                if(view!=null){
                    view.clearCanvas();
                }
            }
        }

        /**
         * Returns one factor for both axes. Types 1, 4 and 5 fit the width and type 2 the height.
         * Types 3 and 7 take the smaller ratio so the whole frame fits, and type 9 does the same
         * but caps it at 1, so it never enlarges. Type 6 takes the larger ratio so the frame
         * covers the view; 8 and unknown types keep 1. Example type 3, view 300x200, frame 150x50:
         * ratios 2 and 4 give 2.
         */
        private float computeScale(int scaleType, int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
            if(viewRef==null||viewRef.get()==null) return 1f;
            float scale = 1f;
            final ApngLoadingImageView view = viewRef.get();
            switch (scaleType) {
                case 1:
                case 4:
                case 5:
                    scale = viewWidth / (float) frameWidth;
                    break;
                case 2:
                    scale = viewHeight / (float) frameHeight;
                    break;
                case 3:
                    float scaleX = viewWidth / (float) frameWidth;
                    float scaleY = viewHeight / (float) frameHeight;
                    scale = scaleX > scaleY ? scaleY : scaleX;
                    break;
                case 6:
                    scaleX = viewWidth / (float) frameWidth;
                    scaleY = viewHeight / (float) frameHeight;
                    scale = scaleX > scaleY ? scaleX : scaleY;
                    // Offset, in frame pixels, of a centered crop: the overflow is halved and
                    // divided by the scale. Example: frame 100x100, view 200x100, scale 2 gives
                    // left 0 and top (200-100)/2/2 = 25.
                    view.bitmapRect = new Rect((int) ((scale * frameWidth - view.getWidth()) / scale / 2), (int) ((scale * frameHeight - view.getHeight()) / scale) / 2, frameWidth, frameHeight);
                    view.drawRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    break;
                case 7:
                    scaleX = viewWidth / (float) frameWidth;
                    scaleY = viewHeight / (float) frameHeight;
                    scale = scaleX > scaleY ? scaleY : scaleX;
                    break;
                case 8:
                    // Maps the whole frame onto the whole view, stretching it; the scale stays 1.
                    view.bitmapRect = new Rect(0,0,frameWidth,frameHeight);
                    view.drawRect = new Rect(0, 0, view.getWidth(), view.getHeight());
                    break;
                case 9:
                    scaleX = viewWidth / (float) frameWidth;
                    scaleY = viewHeight / (float) frameHeight;
                    scale = scaleX > scaleY ? scaleY : scaleX;
                    scale = scale > 1f ? 1f : scale;
                    break;
                default:
                    break;
            }
            return scale;
        }

        private void showFrame(Bitmap bmap) {
            if(viewRef==null||viewRef.get()==null) return;
            ApngLoadingImageView view = viewRef.get();
            if (view != null) {
                try {
                    view.currBitmap = bmap;
                    // This runs on the play thread, so the redraw is posted rather than run
                    // directly.
                    view.postInvalidate();
                } catch (Exception e) {
                    LogUtils.d("ZhaoApngAnim", "draw error msg:" + Log.getStackTraceString(e));
                }
            }
        }

        private static String interruptMessage() {
            return "interrupt notifyPlayStop";
        }

        private static String runMessage() {
            return "threadStart run";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The clear flag is used for exactly one draw, which paints the resource bitmap
        // untransformed.
        if (isClearBitmap){
            isClearBitmap = false;
            canvas.drawBitmap(bitmap,new Matrix(),null);
            return;
        }
        switch (scaleType) {
            case 4:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                // Aligns the frame's bottom with the view's bottom. Example: view height 400,
                // frame height 100 at scale 2 moves it down 200.
                matrix.postTranslate(0, getHeight() - currBitmap.getHeight() * mScale);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
            case 5:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
            case 6:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                // Centers the scaled frame. Example: view 300x200, frame 150x50 at scale 2 is
                // 300x100, moved by (0, 50).
                matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
            case 7:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
            case 8:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                // Draws rect to rect when computeScale set both rects, otherwise scales from the
                // top-left.
                if (bitmapRect != null && drawRect != null) canvas.drawBitmap(currBitmap, bitmapRect, drawRect, null);
                else {
                    matrix.setScale(mScale, mScale);
                    canvas.drawBitmap(currBitmap, matrix, null);
                }
                break;
            case 9:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                matrix.postTranslate((getWidth() - currBitmap.getWidth() * mScale) / 2, (getHeight() - currBitmap.getHeight() * mScale) / 2);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
            default:
                if (mScale == 0) return;
                if (currBitmap == null || currBitmap.isRecycled()) return;
                matrix.setScale(mScale, mScale);
                canvas.drawBitmap(currBitmap, matrix, null);
                break;
        }
    }

    private boolean isClearBitmap = false;
    Bitmap bitmap = null;
    /***
     * 清除 canvas
     */
    public void clearCanvas() {
        // The flag is read by the next onDraw; invalidate is run through LYGThread.uiThread
        // because the play thread also calls this.
        isClearBitmap = true;
        LYGThread.uiThread(s -> {
            invalidate();
        });

    }
}
