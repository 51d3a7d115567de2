/*
 * Keeps one started HandlerThread per tag in a lazily created singleton, so callers asking for the
 * same tag share one background looper, while each getHandler call returns a new Handler bound to
 * it.
 */
package com.evmebex.android.main.badge;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public final class HandlerPool {

    private static HandlerPool instance = null;
    /**
     * Singleton
     */
    public static synchronized HandlerPool getInstance() {
        if (instance == null) {
            instance = new HandlerPool();
        }
        return instance;
    }

    private HandlerPool() {
        super();
    }

    //HandlerThreadPool
    private final HashMap<String, HandlerThread> threads = new HashMap<>();

    /** 命名规则 **/
    private static final String threadName(String tag) {
        // A null or empty tag names the thread HT-Default, though the map key stays the tag as
        // passed.
        return "HT-" + (TextUtils.isEmpty(tag) ? "Default" : tag);
    }

    public final Handler getHandler(String tag) {
        return new Handler(getThread(tag).getLooper());
    }

    private final HandlerThread getThread(String tag) {
        // Locking the map keeps two callers from starting two threads for one tag.
        synchronized (threads) {
            HandlerThread thread = threads.get(tag);
            if (thread == null) {
                thread = new HandlerThread(threadName(tag));
                thread.start();
                threads.put(tag, thread);
            }
            return thread;
        }
    }

}
