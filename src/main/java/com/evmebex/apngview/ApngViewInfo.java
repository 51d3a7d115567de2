/*
 * Plain public fields with no checks, which a view fills and its listeners read.
 */
package com.evmebex.apngview;

/**
 * What an APNG view reports about the animation it plays: its source, frame count and size.
 */
public class ApngViewInfo {
    public String source;
    public int frameCount;
    public int width;
    public int height;
}
