/*
 * Passes null for both of ApiCallback's constructor arguments and adds no behaviour of its own.
 */
package com.evmebex.base.callback;

/**
 * Observer for a request whose reply nobody reads (e.g. leaving a room); a token failure is still
 * broadcast by ApiObserver.
 */
public class EmptyObserver extends ApiCallback<Object> {

    public EmptyObserver() {
        super(null, null);
    }
}
