/*
 * Carries one int page type that the constructor fixes and the setter can change; no allowed range
 * is checked here.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 页面切换
 */
public class EventPlaySwitchPage {
    public EventPlaySwitchPage(int pageType) {
        this.pageType = pageType;
    }

    private int pageType;

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }
}
