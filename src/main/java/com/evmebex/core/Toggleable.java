package com.evmebex.core;

public interface Toggleable {
    /**
     * isVisible reports the state that toggle flips.
     */
    void toggle();
    boolean isVisible();

    // The callers ask the same state and the same switch-off under these names.
    boolean isEnabled();
    boolean isInCall();
    boolean isBlocked();
    void turnOff();
    void disable();
}
