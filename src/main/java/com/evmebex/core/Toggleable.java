package com.evmebex.core;

public interface Toggleable {
    /**
     * isVisible reports the state that toggle flips.
     */
    void toggle();
    boolean isVisible();
}
