/*
 * Field-free class whose only member is an empty constructor.
 */
package com.evmebex.android.events.replay;

public class EventMasterStatusChanged {
    public EventMasterStatusChanged() {
    }
}
