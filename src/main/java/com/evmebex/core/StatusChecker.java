/*
 * Single-method interface that reports a ready state as a boolean.
 */
package com.evmebex.core;

public interface StatusChecker {
    boolean isReady();
}
