/*
 * Thin wrapper that gives ApngDecoder's file reading a frame-by-frame API. Each method forwards to
 * exactly one decoder call and adds no state of its own.
 */
package com.evmebex.apng;

import java.io.IOException;

/**
 * Reads an APNG file frame by frame: getInfo, then nextFrame per frame; rewind starts over.
 */
public class ApngReader extends ApngDecoder {

    public ApngReader(String path) throws IOException, FormatNotSupportException {
        super(path);
    }

    public ApngInfo getInfo() throws IOException, FormatNotSupportException {
        return getAnimationControl();
    }

    public ApngFrame nextFrame() throws IOException {
        return readFrames();
    }

    public void rewind() {
        skipSignature();
    }
}
