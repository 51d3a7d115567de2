// Stand-in for the Weibo SDK's WbShareHandler (not served by any reachable registry). Plain stand-in: it cannot hand
// a message to a Weibo client, so a share that was asked for is reported as failed and never succeeds by itself.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private final Activity activity;
    private boolean registered;
    private int progressColor;
    private WeiboMultiMessage pendingMessage;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean registerApp() {
        registered = true;
        return true;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        pendingMessage = message;
    }

    /** Answers a pending share: no Weibo client took it, so it failed. */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        // The intent is never read, unlike the Weibo SDK, which takes the share's outcome from it;
        // with no share pending, nothing is reported.
        if (pendingMessage == null || callback == null) return;
        pendingMessage = null;
        callback.onWbShareFail();
    }
}
