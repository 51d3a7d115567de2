/*
 * Plain holder for the title, url, extra value, type and md5 of a link that opens a web page or a
 * download.
 */
package com.evmebex.webview.entity;

/**
 * The parameters of an "evmebex://open" or "evmebex://enterH5" link: the page's title and url, its
 * extra value, its type ("1" is a download, which md5 checks) and md5.
 */
public class OpenNewWebEntity {
    /**
     * Every field is null until set; nothing here checks the values.
     */
    private String title;
    private String url;
    private String ext;
    /**
     * Kept as a string, compared as text; "1" marks a download.
     */
    private String type;
    /**
     * Expected digest of the downloaded file, checked only when type is "1".
     */
    private String md5;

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
