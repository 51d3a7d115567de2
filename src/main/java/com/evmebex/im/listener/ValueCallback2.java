package com.evmebex.im.listener;

/**
 * Receives values either by string key or by integer index.
 */
public interface ValueCallback2 {
    void setNumberValue(String key, double value);

    void setTextValue(String key, String value);

    void setIndexedValue(int index, String value);
}
