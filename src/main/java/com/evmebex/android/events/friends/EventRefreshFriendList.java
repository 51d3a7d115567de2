/*
 * Stateless class; its only member is an empty no-argument constructor.
 */
package com.evmebex.android.events.friends;

/**
 * Event - 刷新好友列表
 *
 */
public class EventRefreshFriendList {
    public EventRefreshFriendList() {
    }
}
