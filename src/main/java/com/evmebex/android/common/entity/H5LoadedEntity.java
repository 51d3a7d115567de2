/*
 * Plain holder of the two link values, with no logic of its own.
 */
package com.evmebex.android.common.entity;

/**
 * The params of an "evmebex://h5loaded" link: the name of the loaded page and its url.
 */
public class H5LoadedEntity {
    /**
     * Both fields stay null until set.
     */
    private String page_name;
    private String url;

    public String getPage_name() {
        return page_name;
    }

    public void setPage_name(String page_name) {
        this.page_name = page_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
