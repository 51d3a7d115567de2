// Stand-in for Xiaomi push's MiPushClient (not served by any reachable registry). Plain stand-in: the MIUI push
// service is never there, so nothing registers; the local notification type is only kept in memory.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static final int NOTIFY_DEFAULT_ALL = -1;
    private static int localNotificationType = NOTIFY_DEFAULT_ALL;

    public static boolean shouldUseMIUIPush(Context context) {
        // Always false here; on a MIUI device that has the push service, the Xiaomi SDK returns
        // true.
        return false;
    }

    public static void setLocalNotificationType(Context context, int notifyType) {
        localNotificationType = notifyType;
    }

    public static void clearLocalNotificationType(Context context) {
        localNotificationType = NOTIFY_DEFAULT_ALL;
    }

    public static int getLocalNotificationType() {
        return localNotificationType;
    }
}
