/*
 * An immutable message whose only field is set once in the constructor and tells receivers whether
 * filtering is on.
 */
package com.evmebex.android.lib.events;

/**
 * Posted on the EventBus to turn the class filter on or off.
 */
public class FilterClassEvent {

    private final boolean filter;

    public FilterClassEvent(boolean filter) {
        this.filter = filter;
    }

    public boolean isFilter() {
        return filter;
    }
}
