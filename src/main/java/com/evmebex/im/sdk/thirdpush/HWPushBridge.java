/*
 * Defines the calls for an HW push integration: registering, deleting the token, and checking
 * connection state.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

public interface HWPushBridge {
    boolean registerHWPush(Context context);

    void delToken();

    boolean isConnected();

    String getToken();

    void getState();
}
