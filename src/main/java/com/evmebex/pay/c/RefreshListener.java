/*
 * Callback with a single method that implementers call on to end a progress display.
 */
package com.evmebex.pay.c;

public interface RefreshListener {
    /**
     * 隐藏刷新控件
     */
    void hideProgress();
}
