/*
 * Defines the calls for an MZ push integration: registering, deleting the token, and checking
 * connection state.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

public interface MZPushBridge {
    boolean registerMZPush(Context context);

    void delToken();

    boolean isConnected();

    String getToken();

    void getState();
}
