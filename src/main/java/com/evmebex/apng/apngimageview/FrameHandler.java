/*
 * A Handler on the main looper that holds the drawable weakly; each message redraws the drawable
 * if it is still alive, and the drawable posts its redraw runnables through it.
 */
package com.evmebex.apng.apngimageview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class FrameHandler extends Handler {
    private final WeakReference<ApngDrawable> owner;

    public FrameHandler(ApngDrawable apngDrawable) {
        super(Looper.getMainLooper());
        this.owner = new WeakReference<>(apngDrawable);
    }

    @Override
    public void handleMessage(Message msg) {
        ApngDrawable droid = owner.get();
        if (droid != null) {
            droid.invalidateSelf();
        }
    }
}
