package com.evmebex.android.im;

import android.content.Context;

import com.evmebex.android.im.model.ImSdkNotifier;
import com.evmebex.im.sdk.callback.IMSessionManager;

/**
 * The app's background IM listener (named to IMPushManager.init); holds the notifier that shows
 * incoming messages in the notification bar.
 */
public class ImSdkHelper extends IMSessionManager {

    private static ImSdkHelper instance;

    private final ImSdkNotifier imSdkNotifier;

    public ImSdkHelper(Context context) {
        super(context);
        imSdkNotifier = new ImSdkNotifier().init(context);
        instance = this;
    }

    public static ImSdkHelper getInstance() {
        return instance;
    }

    public ImSdkNotifier getImSdkNotifier() {
        return imSdkNotifier;
    }
}
