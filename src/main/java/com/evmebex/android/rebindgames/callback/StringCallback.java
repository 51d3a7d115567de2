/*
 * Single-method callback through which a caller receives one string value.
 */
package com.evmebex.android.rebindgames.callback;

public interface StringCallback {
    void onString(String str);
}
