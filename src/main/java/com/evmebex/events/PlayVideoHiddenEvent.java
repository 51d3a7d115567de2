/*
 * Immutable payload pairing a view-hidden flag with an int data type.
 */
package com.evmebex.events;

public class PlayVideoHiddenEvent {
    private boolean viewHidden;
    private int dataType;

    public PlayVideoHiddenEvent(boolean viewHidden,int type) {
        this.viewHidden = viewHidden;
        this.dataType=type;
    }

    /**
     * Leaves dataType at the int default 0.
     */
    public PlayVideoHiddenEvent(boolean viewHidden) {
        this.viewHidden = viewHidden;
    }

    public boolean isViewHidden() {
        return viewHidden;
    }

    public int getDataType() {
        return dataType;
    }
}
