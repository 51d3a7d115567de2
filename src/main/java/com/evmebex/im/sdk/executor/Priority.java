/*
 * Declaration order matters: the executor's comparators sort by ordinal, so HIGH runs first.
 */
package com.evmebex.im.sdk.executor;

public enum Priority {

    HIGH,
    NORMAL,
    LOW,
}
