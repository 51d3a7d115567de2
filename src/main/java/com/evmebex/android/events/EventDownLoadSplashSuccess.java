/*
 * Mutable holder that pairs a path string with an integer display time; the constructor sets both,
 * and each has a plain getter and setter.
 */
package com.evmebex.android.events;

/**
 * 成功下载新闪屏通知
 */
public class EventDownLoadSplashSuccess {
    private String pathUrl;

    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    private int show_time;
    public EventDownLoadSplashSuccess(String pathUrl,int show_time) {
        this.pathUrl = pathUrl;
        this.show_time = show_time;
    }

    public String getPathUrl() {
        return pathUrl;
    }

    public void setPathUrl(String pathUrl) {
        this.pathUrl = pathUrl;
    }

    public int getShow_time() {
        return show_time;
    }

    public void setShow_time(int show_time) {
        this.show_time = show_time;
    }
}
