/*
 * Callback interface that receives one int reporting the outcome of a payment.
 */
package com.evmebex.android.net;

public interface PayCallback {
    void payCallBack(int paySuccess);
}
