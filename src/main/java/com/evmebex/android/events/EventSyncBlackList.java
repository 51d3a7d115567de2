/*
 * Stateless class with an empty constructor and no other members.
 */
package com.evmebex.android.events;

/**
 * Event - 同步黑名单
 */
public class EventSyncBlackList{
    public EventSyncBlackList() {
    }
}
