/*
 * Read-only view of payment progress: a paying flag, a payment number, a pay type and an enabled
 * flag.
 */
package com.evmebex.pay.c;

public interface PayState {
    boolean isPaying();

    String getPaymentNo();

    int getPayType();

    boolean isEnabled();
}
