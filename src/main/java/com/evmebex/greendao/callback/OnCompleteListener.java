/*
 * Callback run once a queued batch of saves has finished its work.
 */
package com.evmebex.greendao.callback;

public interface OnCompleteListener {
    void onComplete();
}
