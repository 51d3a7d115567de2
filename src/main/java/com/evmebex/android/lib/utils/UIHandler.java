/*
 * Gives out main-thread handlers and runs work on the main thread. One handler is shared and made
 * lazily under a lock; create() makes a fresh one for each caller.
 */
package com.evmebex.android.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class UIHandler {

    private static Handler handler;

    public static synchronized Handler get() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * A new handler of its own on the main thread, so its callbacks can be removed apart from
     * everyone else's.
     */
    public static Handler create() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Runs at once when called on the main thread, else posts to it.
     */
    public static void run(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // On the main thread the runnable finishes before run returns; from other threads it
            // runs later, in queue order.
            runnable.run();
        } else {
            get().post(runnable);
        }
    }
}
