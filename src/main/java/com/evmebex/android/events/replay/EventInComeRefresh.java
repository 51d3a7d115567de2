/*
 * Empty class; the no-argument constructor performs no initialisation.
 */
package com.evmebex.android.events.replay;

/**
 * Event - 收入信息更新
 *
 *
 */
public class EventInComeRefresh {
    public EventInComeRefresh() {
    }
}
