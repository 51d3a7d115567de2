/*
 * Stateless class with a single empty no-argument constructor.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 刷新列表数据
 */
public class EventPlayRefreshMasterList {

    public EventPlayRefreshMasterList() {
    }

}
