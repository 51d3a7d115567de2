/*
 * A single-method callback that delivers one value of type T, so it can be written as a lambda.
 */
package com.evmebex.android.lib.framework;

/**
 * A single result handed back to the caller.
 */
public interface Callback<T> {
    void call(T value);
}
