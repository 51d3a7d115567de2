/*
 * Keeps two readers of one file in step. composer holds the canvas and the earlier frames, reader
 * supplies each frame's PNG bytes, and nextIndex counts the frames already read, so a request
 * moves forward from there. After reset drops the reader, getFrame returns null until parseFile
 * runs again.
 */
package com.evmebex.apng.utils;

import android.graphics.Bitmap;

import com.evmebex.apng.ApngFrame;
import com.evmebex.apng.ApngReader;
import com.evmebex.apng.FormatNotSupportException;

import java.io.File;
import java.io.IOException;

/**
 * Composes the full canvas bitmap of each frame of one APNG file. parseFile reads the file's
 * frame controls (through ApngDecoder) and opens a frame reader on it; getFrame then reads the
 * asked frame's data and blends it over the earlier frames by their blend and dispose ops.
 * Frames are expected in order, as a player asks for them; asking for an earlier frame reads the
 * file again from the start.
 */
public class ApngFrameDecoder {
    /**
     * The ApngDecoder of this package, a different class from the one ApngReader extends.
     */
    private final ApngDecoder composer = new ApngDecoder();
    private ApngReader reader;
    /**
     * Index of the frame the reader would return next. It is 0 after parseFile, after a rewind and
     * after reset.
     */
    private int nextIndex;

    public void setCanvasWidth(int canvasWidth) {
        composer.setCanvasWidth(canvasWidth);
    }

    public void setCanvasHeight(int canvasHeight) {
        composer.setCanvasHeight(canvasHeight);
    }

    public void parseFile(File file) throws IOException, FormatNotSupportException {
        composer.parseFile(file);
        reader = new ApngReader(file.getPath());
        // Called before any frame is read, following the reader's getInfo-then-nextFrame order.
        // The returned info is not kept here.
        reader.getInfo();
        nextIndex = 0;
    }

    /**
     * The dispose op of frameIndex is the one parseFile read for that frame; the composer applies
     * it when the next frame is blended. Returns null past the last frame or before parseFile.
     */
    public Bitmap getFrame(int frameIndex, byte disposeOp) throws IOException {
        if (reader == null) {
            return null;
        }
        // Also true when the same frame is asked for again. After frame 1, nextIndex is 2, so
        // asking for frame 1 rewinds and rereads frames 0 and 1.
        if (frameIndex < nextIndex) {
            reader.rewind();
            nextIndex = 0;
        }
        ApngFrame frame = null;
        // Reads and discards frames up to the one asked for. For example, nextIndex 2 and
        // frameIndex 5 read frames 2 to 5 and keep only the last.
        while (nextIndex <= frameIndex) {
            frame = reader.nextFrame();
            if (frame == null) {
                return null;
            }
            nextIndex++;
        }
        return composer.getFrame(frameIndex, frame.getFrameData());
    }

    public void reset() {
        composer.reset();
        reader = null;
        nextIndex = 0;
    }
}
