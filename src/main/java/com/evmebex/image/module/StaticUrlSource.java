/*
 * UrlSource that returns the same URL whatever width and height are requested.
 */
package com.evmebex.image.module;

public class StaticUrlSource implements UrlSource {
    String url;

    public StaticUrlSource(String url) {
        this.url = url;
    }

    @Override
    public String resolveUrl(int width, int height) {
        return url;
    }
}
