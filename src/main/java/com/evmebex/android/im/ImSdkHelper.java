package com.evmebex.android.im;

import android.content.Context;

import com.evmebex.android.im.model.ImSdkNotifier;
import com.evmebex.android.lib.broadcast.BroadcastCenter;
import com.evmebex.im.sdk.callback.IMSessionManager;
import com.evmebex.im.sdk.constant.ErrorCode;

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

    /** Signed in elsewhere: the open screen signs the user out and says why (BaseActivity's account receiver). */
    @Override
    public void onError(ErrorCode errorCode, String errorMessage) {
        if (errorCode == ErrorCode.KickOff || errorCode == ErrorCode.Conflict) {
            BroadcastCenter.getInstance().action("ACTION_ACCOUNT_CONFLICT").broadcast();
        }
    }
}
