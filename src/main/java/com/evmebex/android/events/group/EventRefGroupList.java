/*
 * Event with no data; posting it is the whole signal.
 */
package com.evmebex.android.events.group;

/**
 * The group list should be reloaded from the local database.
 */
public class EventRefGroupList {

    public EventRefGroupList() {
    }
}
