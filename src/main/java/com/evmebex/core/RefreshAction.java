/*
 * Abstract hook whose subclasses implement dismiss, with no state of its own.
 */
package com.evmebex.core;

public abstract class RefreshAction {

    public RefreshAction() {
    }

    public abstract void dismiss();

}
