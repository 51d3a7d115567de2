/*
 * Defines the calls for a Mi push integration: registering, checking that system push is enabled,
 * setting or clearing the notification type, and reading or clearing the registration id.
 */
package com.evmebex.im.sdk.thirdpush;

import android.content.Context;

public interface MiPushBridge {
    boolean registerMiPush(Context context);

    boolean isMIUIPushEnabled(Context context);

    void setMiNotificationType(Context context);

    void clearMiNotificationType(Context context);

    void clearMiRegId();

    String getMiRegId();
}
