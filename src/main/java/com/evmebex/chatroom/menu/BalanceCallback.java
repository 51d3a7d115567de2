package com.evmebex.chatroom.menu;

import com.evmebex.android.chatroom.entity.BalanceEntity;

/**
 * Single-method callback that hands a BalanceEntity to its receiver.
 */
public interface BalanceCallback {
    void onBalance(BalanceEntity balanceEntity);
}
