/*
 * Names one configuration entry; getName() is the text used as its storage key.
 */
package com.evmebex.im.sdk.util;

public interface ConfigKey {

    public String getName();
}
