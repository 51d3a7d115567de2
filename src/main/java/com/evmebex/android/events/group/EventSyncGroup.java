/*
 * Stateless class made up of one empty no-argument constructor.
 */
package com.evmebex.android.events.group;

/**
 * Event - 同步群组
 */
public class EventSyncGroup {
    public EventSyncGroup() {
    }
}
