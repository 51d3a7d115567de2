/*
 * Empty class with no state; the no-argument constructor does nothing.
 */
package com.evmebex.android.events;

/**
 * 关闭Dialog
 *
 */
public class EventDismissDialog {
    public EventDismissDialog() {
    }
}
