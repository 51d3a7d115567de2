/*
 * Carries no data; instances are distinguished by class type only.
 */
package com.evmebex.android.events.group;

/**
 * Event - 增加群组成功
 */
public class EventTagGroupAddSuccess {
    public EventTagGroupAddSuccess() {
    }
}
