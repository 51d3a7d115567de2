/*
 * Holds a single image URL, which getUrl reads back.
 */
package com.evmebex.image.module;

public class UrlModel {

    String url;

    public UrlModel(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
