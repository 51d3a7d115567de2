/*
 * Declares what an FCM push integration provides: setup, token lookup, unregistration and a JSON
 * file name.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

public interface FcmPushBridge {

    void init(Context context);

    String getToken();

    void unRegister(Context context);

    String getJSONFileName(Context context);
}
