/*
 * Supplies an image URL chosen from the target width and height in pixels.
 */
package com.evmebex.image.module;

public interface UrlSource {
    String resolveUrl(int width, int height);
}
