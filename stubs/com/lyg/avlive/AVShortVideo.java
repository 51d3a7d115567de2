package com.lyg.avlive;

/**
 * Stand-in for the app's native audio/video library (AVShortVideo, a device codec that can't be had here).
 * It has no AAC decoder nor AMR encoder, so a conversion always reports failure (any value but 1) on a
 * worker thread, the way the native library reports back.
 */
public final class AVShortVideo {

    /** Receives the conversion's result: 1 when the AMR file was written, anything else on failure. */
    public interface ConvertCallback {
        void onResult(int result);
    }

    private AVShortVideo() {
    }

    public static void convertAacToAmr(String aacPath, String amrPath, ConvertCallback callback) {
        new Thread(() -> callback.onResult(0), "AVShortVideo").start();
    }
}
