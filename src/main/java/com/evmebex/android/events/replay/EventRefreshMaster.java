/*
 * Empty class; its only member is a constructor that does nothing.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 刷新数据
 */
public class EventRefreshMaster {

    public EventRefreshMaster() {
    }

}
