// Stand-in for Meizu push's PushManager (not served by any reachable registry). Plain stand-in: no Meizu push
// service is reachable, so register() registers nothing remote and no token ever arrives.
package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final String TAG = "MzPushManager";

    public static void register(Context context, String appId, String appKey) {
        Log.w(TAG, "Meizu push service not available; appId=" + appId + " not registered");
    }
}
