/*
 * Callback interface receiving a single int calculation-type value through caleType.
 */
package com.evmebex.chatroom.callback;

public interface CaleTypeCallback {
    void caleType(int caleType);
}
