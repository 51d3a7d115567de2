/*
 * Decodes animated PNG frames one at a time and composes each onto a canvas-sized bitmap using its
 * fcTL offsets and blend op and the dispose op of earlier frames. parseFile must run first to fill
 * the frame and play counts and the fcTL list, whose index getFrame treats as the frame index; the
 * canvas size must be set before decoding. getFrame decodes one frame's PNG stream into a pooled
 * bitmap, builds the blend base from frames cached in the shared FrameBitmapPool, and caches the
 * composed result there, so frames are meant to be requested in order. frameSizes keeps each
 * decoded frame's raw size for later dispose clearing.
 */
package com.evmebex.apng.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Pair;

import ar.com.hjg.pngj.PngjInputException;
import ar.com.hjg.pngj.chunks.PngChunk;
import ar.com.hjg.pngj.chunks.PngChunkACTL;
import ar.com.hjg.pngj.chunks.PngChunkFCTL;
import ar.com.hjg.pngj.PngReaderApng;

import com.evmebex.android.lib.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The type Apng decoder.
 */
public class ApngDecoder {
    /**
     * The Max decode attempts.
     */
    public static int maxDecodeAttempts = 3;
    /**
     * The Frame count.
     */
    protected int frameCount;
    /**
     * The Loop count.
     */
    protected int loopCount;
    /**
     * Width of every composed frame and pooled bitmap; set through setCanvasWidth before getFrame.
     */
    private int canvasWidth;
    private int canvasHeight;
    /**
     * The Bitmap pool.
     */
    private FrameBitmapPool bitmapPool = new FrameBitmapPool();
    /**
     * The Frame controls.
     */
    private ArrayList<PngChunkFCTL> frameControls = new ArrayList<>();
    /**
     * The Frame sizes.
     */
    private Map<Integer, Pair<Integer, Integer>> frameSizes = new HashMap<>();


    /**
     * Reset.
     */
    public void reset() {
        // Drops cached frames, pooled bitmaps and recorded sizes but keeps the parsed frame
        // controls, so frames can be decoded again without calling parseFile.
        bitmapPool.clear();
        frameSizes.clear();
    }

    /**
     * Sets canvas width.
     *
     * @param canvasWidth the canvas width
     */
    public void setCanvasWidth(int canvasWidth) {
        this.canvasWidth = canvasWidth;
    }

    /**
     * Sets canvas height.
     *
     * @param canvasHeight the canvas height
     */
    public void setCanvasHeight(int canvasHeight) {
        this.canvasHeight = canvasHeight;
    }


    /**
     * Gets frame.
     *
     * @param frameIndex the frame index
     * @param is         the is
     * @return the frame
     */
    public Bitmap getFrame(int frameIndex, InputStream is) {
        // Frame 0 is returned as decoded, with no blending; once cached it is served from the pool
        // without reading the stream.
        if (frameIndex == 0) {
            Bitmap bitmap = bitmapPool.getFrame(0);
            if (bitmap == null) {
                // A pooled canvas-sized bitmap is offered as the decode target so its memory can
                // be reused.
                bitmap = decodeStream(is, canvasWidth, canvasHeight, bitmapPool.obtainBitmap(canvasWidth, canvasHeight));
                bitmapPool.putFrame(0, bitmap);
            }
            if (bitmap != null) {
                // Recorded so frame 1 can clear frame 0's area when frame 0 is disposed to
                // background.
                frameSizes.put(0, new Pair<Integer, Integer>(bitmap.getWidth(), bitmap.getHeight()));
            }

            return bitmap;
        }
        Bitmap frameBitmap = null;
        try {
            Bitmap destBitmap = bitmapPool.obtainBitmap(canvasWidth, canvasHeight);

            frameBitmap = ApngDecoder.decodeStream(is, canvasWidth, canvasHeight, destBitmap);

            // When the decode did not fill destBitmap, because it failed or retried without
            // inBitmap, the unused bitmap goes back to the pool.
            if (destBitmap != frameBitmap) {
                bitmapPool.recycle(destBitmap);
            }
        } catch (Throwable error) {
            // Any decode failure, errors included, leaves frameBitmap null and the frame is
            // reported as missing.
            error.printStackTrace();
        }

        if (frameBitmap != null) {
            // The raw, uncomposed size is stored because the dispose steps of later frames clear
            // exactly this area at this frame's offset.
            frameSizes.put(frameIndex, new Pair<Integer, Integer>(frameBitmap.getWidth(), frameBitmap.getHeight()));
        } else {
            return null;
        }

        // Depends on earlier frames still being cached in the pool; if they are not, the frame is
        // drawn onto an empty canvas.
        Bitmap previousBitmap = getBlendBase(frameIndex);

        PngChunkFCTL frameControlChunk;
        try {
            // A frame with no parsed fcTL, for example when parseFile was not called, yields null.
            frameControlChunk = frameControls.get(frameIndex);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }

        byte blendOp = frameControlChunk.getBlendOp();

        Bitmap composedFrame = composeFrame(frameControlChunk.getxOff(), frameControlChunk.getyOff(), blendOp,
                frameBitmap, previousBitmap);

        // Composed frames are cached before recycling so that recycle, which skips bitmaps held as
        // frames, never returns composedFrame to the free list even when it is the reused
        // previousBitmap.
        bitmapPool.putFrame(frameIndex, composedFrame);
        bitmapPool.recycle(frameBitmap);
        bitmapPool.recycle(previousBitmap);

        return composedFrame;
    }

    /**
     * Builds the canvas this frame is drawn over by applying the previous frame's dispose op: 0
     * keeps the previous composed frame, 1 clears the previous frame's rectangle on a copy, 2
     * walks back to an older frame. Returns null for frame 0, for a missing fcTL or when no cached
     * frame fits, so the frame is then drawn on a blank canvas.
     */
    private Bitmap getBlendBase(int frameIndex) {
        PngChunkFCTL prevFrameControlChunk = null;
        try {
            prevFrameControlChunk = ((frameIndex > 0) ? frameControls.get(frameIndex - 1) : null);
        } catch (IndexOutOfBoundsException ex) {
            return null;
        }

        if (prevFrameControlChunk == null) {
            return null;
        }

        Bitmap previousBitmap = null;

        byte disposeOp = prevFrameControlChunk.getDisposeOp();

        int x = prevFrameControlChunk.getxOff();
        int y = prevFrameControlChunk.getyOff();
        switch (disposeOp) {
            // dispose op: none
            case 0: {
                if (frameIndex > 0) {
                    previousBitmap = bitmapPool.getFrame(frameIndex - 1);
                }
                break;
            }

            // dispose op: background
            case 1: {
                // The cached previous frame is copied into a new pooled bitmap so the cached one
                // keeps its pixels; only the copy has the previous frame's area cleared. With
                // offset (5, 5) and a recorded size of 20 by 10, the pixels from (5, 5) to (25,
                // 15) become transparent.
                previousBitmap = (frameIndex > 0) ? bitmapPool.getFrame(frameIndex - 1) : null;
                if (previousBitmap != null && previousBitmap != null && frameSizes.containsKey(frameIndex - 1)) {
                    Bitmap tempBitmap = bitmapPool.obtainBitmap(canvasWidth, canvasHeight);

                    if (tempBitmap != null) {
                        Canvas canvas = new Canvas(tempBitmap);
                        canvas.drawBitmap(previousBitmap, 0, 0, null);
                        Pair<Integer, Integer> pair = frameSizes.get(frameIndex - 1);
                        if (pair != null) {
                            canvas.clipRect(x, y, x + pair.first, y + pair.second);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            canvas.clipRect(0, 0, canvasWidth, canvasHeight);
                        } else {
                            LogUtils.e("pair is null!!!");
                        }

                        previousBitmap = tempBitmap;
                    }
                }
                break;
            }

            // dispose op: previous
            case 2: {
                // Frame frameIndex - 1 is disposed to what came before it, so the search starts
                // two back and skips further frames that also use op 2; the first frame with op 0
                // is used as cached and the first with op 1 is copied with its area cleared. For
                // frameIndex 1, or when every earlier frame uses op 2, previousBitmap stays null.
                if (frameIndex > 1) {
                    for (int i = frameIndex - 2; i >= 0; i--) {
                        PngChunkFCTL fcc_p = frameControls.get(i);
                        byte dispose_p = fcc_p.getDisposeOp();
                        x = fcc_p.getxOff();
                        y = fcc_p.getyOff();

                        if (dispose_p == 2) {
                            continue;
                        }

                        if (dispose_p == 0) {
                            previousBitmap = bitmapPool.getFrame(i);
                            break;
                        }

                        if (dispose_p == 1) {
                            Bitmap tempBitmap = bitmapPool.getFrame(i);
                            if (tempBitmap != null && frameSizes.containsKey(i)) {
                                previousBitmap = bitmapPool.obtainBitmap(canvasWidth, canvasHeight);

                                if (previousBitmap != null) {
                                    Canvas canvas = new Canvas(previousBitmap);
                                    canvas.drawBitmap(tempBitmap, 0, 0, null);
                                    canvas.clipRect(x, y, x + frameSizes.get(i).first, y + frameSizes.get(i).second);
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.clipRect(0, 0, canvasWidth, canvasHeight);
                                    break;
                                }

                            }
                            // Reached when the frame is not cached, has no recorded size or no
                            // bitmap could be obtained; the cached frame, possibly null, is then
                            // used unchanged.
                            previousBitmap = tempBitmap;
                        }
                        break;
                    }
                }
                break;
            }
        }

        return previousBitmap;
    }

    private Bitmap composeFrame(int x, int y, byte blendOp, Bitmap bitmap, Bitmap previousBitmap) {
        Bitmap resultBitmap;

        // previousBitmap is drawn on directly only when it is canvas-sized and not cached as a
        // frame, which holds for the temporary copies made by the background and previous dispose
        // paths; a cached frame is never drawn over, so it stays intact for later frames.
        resultBitmap = previousBitmap != null && previousBitmap.getWidth() == canvasWidth && previousBitmap.getHeight() == canvasHeight
                && !bitmapPool.containsBitmap(previousBitmap) ?
                previousBitmap : bitmapPool.obtainBitmap(canvasWidth, canvasHeight);

        // With no bitmap available, the new frame is not drawn and the previous canvas is returned
        // as is.
        if (resultBitmap == null) {
            return previousBitmap;
        }

        Canvas canvas = new Canvas(resultBitmap);

        if (previousBitmap != null) {
            if (resultBitmap != previousBitmap) {
                canvas.drawBitmap(previousBitmap, 0, 0, null);
            }

            // blend op: source
            if (blendOp == 0) {
                canvas.clipRect(x, y,
                        x + bitmap.getWidth(), y + bitmap.getHeight());

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                canvas.clipRect(0, 0, canvasWidth, canvasHeight);
            }
        }

        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, null);
        }

        return resultBitmap;
    }

    /**
     * Parse file.
     *
     * @param file the file
     */
    public void parseFile(File file) {
        frameControls.clear();
        frameSizes.clear();

        PngReaderApng pngReader = new PngReaderApng(file);

        try {
            // Reads only the chunk structure, not pixel rows; a read error is logged and the
            // chunks gathered up to that point are still used.
            pngReader.readSkippingAllRows();
        } catch (PngjInputException e) {
            LogUtils.showException(e);
        }

        int maxCount = 1;

        List<PngChunk> chunks = pngReader.getChunksList().getChunks();
        for (int i = 0; i < chunks.size(); i++) {
            PngChunk chunk = chunks.get(i);
            if (chunk instanceof PngChunkACTL) {
                frameCount = ((PngChunkACTL) chunk).getNumFrames();
                // A positive loop count already set is kept; otherwise the acTL play count is
                // taken, where 0 means play forever in APNG.
                if (loopCount <= 0) {
                    loopCount = ((PngChunkACTL) chunk).getNumPlays();
                }
            } else if (chunk instanceof PngChunkFCTL) {
                // fcTL chunks are kept in file order, and getFrame and getBlendBase treat the list
                // position as the frame index.
                frameControls.add((PngChunkFCTL) chunk);
                int pointer = frameControls.size() - 1;
                int count = 1;
                PngChunkFCTL fcc = ((PngChunkFCTL) chunk);
                // count the run of preceding "previous" dispose ops
                while (fcc.getDisposeOp() == 2 && pointer > 0) {
                    pointer--;
                    fcc = frameControls.get(pointer);
                    count++;
                }
                maxCount = Math.max(maxCount, count);
            }
        }
    }

    /**
     * Decode stream bitmap.
     *
     * @param is           the is
     * @param bitmapWidth  the bitmap width
     * @param bitmapHeight the bitmap height
     * @param inBitmap     the in bitmap
     * @return the bitmap
     */
    public static Bitmap decodeStream(InputStream is, int bitmapWidth, int bitmapHeight, Bitmap inBitmap) {
        Bitmap bitmap = null;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.outWidth = bitmapWidth;
        options.outHeight = bitmapHeight;
        options.inSampleSize = 1;

        if (inBitmap != null && !inBitmap.isRecycled() && inBitmap.isMutable()) {
            if (!options.inPurgeable) {
                options.inMutable = true;
            }
            // Bytes needed for an ARGB_8888 bitmap of the target size; 100 by 50 needs 20000, and
            // a smaller inBitmap is not used as decode target.
            int targetSize = options.outWidth * options.outHeight * 4;
            if (inBitmap != null && inBitmap.getAllocationByteCount() >= targetSize) {
                if (inBitmap.getWidth() != options.outWidth || inBitmap.getHeight() != options.outHeight) {
                    // The reused bitmap is resized in place to the target size and erased so no
                    // pixels of an older frame show through transparent areas.
                    inBitmap.reconfigure(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
                }
                inBitmap.eraseColor(Color.TRANSPARENT);
                options.inBitmap = inBitmap;
            }
        }

        options.inJustDecodeBounds = false;
        options.inMutable = true;

        int attempts = 0;
        byte[] data = null;
        try {
            // The loop runs at most maxDecodeAttempts + 1 times, four with the default of 3.
            while (attempts <= maxDecodeAttempts) {
                attempts++;
                try {
                    // readBytes closes the stream, so the bytes are read once and reused on a retry.
                    if (data == null) {
                        data = readBytes(is);
                    }
                    bitmap = decodeBytes(data, options);
                } catch (OutOfMemoryError e) {
                    // Running out of memory retries at half the resolution each time: sample size
                    // 1, then 2, 4, 8.
                    options.inSampleSize *= 2;
                    continue;
                } catch (IllegalArgumentException e) {
                    // BitmapFactory rejects an unsuitable inBitmap with this exception, so the
                    // decode is retried once without it; if no inBitmap was set, the loop ends and
                    // null is returned.
                    e.printStackTrace();
                    if (options.inBitmap != null) {
                        options.inBitmap = null;
                        continue;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Read bytes byte [ ].
     *
     * @param inputStream the input stream
     * @return the byte [ ]
     */
    private static byte[] readBytes(InputStream inputStream) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len;
        int count = 0;
        try {
            // Reads in 1 KB chunks until end of stream; a read error ends reading and the bytes
            // gathered so far are returned.
            while ((len = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, len);
                // Stops after three zero-length reads so a stream that keeps returning 0 cannot
                // spin the loop endlessly.
                if (len == 0) {
                    count++;
                    if (count >= 3) {
                        break;
                    }
                }
            }
        } catch (IOException e) {
        }

        try {
            os.close();
        } catch (IOException e) {
        }

        try {
            inputStream.close();
        } catch (IOException e) {
        }

        return os.toByteArray();
    }

    /**
     * Decode bytes bitmap.
     *
     * @param data    the data
     * @param options the options
     * @return the bitmap
     */
    public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        // Null data gives null; null options decode with BitmapFactory defaults.
        if (data != null) {
            if (options != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } else {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            }
        }
        return bitmap;
    }
}
