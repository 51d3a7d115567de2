/*
 * Carries one frame's control fields, filled directly by Chunk.readInto from an fcTL chunk,
 * together with the PNG stream of the frame's image. Callers read the fields through getters, and
 * getFrameData hands out the stream from its beginning.
 */
package com.evmebex.apng;

import java.io.InputStream;

/**
 * One APNG frame (fcTL): its size, offset, delay (delayNum/delayDen seconds) and ops, and its
 * image as a standalone PNG stream.
 */
public class ApngFrame {
    int sequence;
    int width;
    int height;
    int xOffset;
    int yOffset;
    int delayNum;
    int delayDen;
    byte disposeOp;
    byte blendOp;
    PngStream pngStream;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getxOffset() {
        return xOffset;
    }

    public int getyOffset() {
        return yOffset;
    }

    public int getDelayNum() {
        return delayNum;
    }

    /** A denominator of 0 means hundredths of a second. */
    public int getDelayDen() {
        // For example, delayNum 5 with a stored delayDen of 0 reads as 5/100, which is 0.05
        // seconds.
        return delayDen == 0 ? 100 : delayDen;
    }

    public byte getDisposeOp() {
        return disposeOp;
    }

    public byte getBlendOp() {
        return blendOp;
    }

    /** The frame as a PNG file, read from its start. */
    public InputStream getFrameData() {
        // The same stream object comes back on every call, rewound. A second call therefore
        // restarts any reader still holding the stream from the first call.
        pngStream.rewind();
        return pngStream;
    }
}
