/*
 * Callback with one method, dismiss, which takes no arguments and returns nothing.
 */
package com.evmebex.pay.c;

public interface CloseListener {
    void dismiss();
}
