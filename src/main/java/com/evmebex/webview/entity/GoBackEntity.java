/*
 * Plain holder for the title, url and extra value of a goBackEvent link.
 */
package com.evmebex.webview.entity;

/**
 * The parameters of an "evmebex://goBackEvent" link: title, url and extra value.
 */
public class GoBackEntity {
    /**
     * Every field is null until set.
     */
    private String title;
    private String url;
    /**
     * Extra value carried as an opaque string.
     */
    private String ext;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
