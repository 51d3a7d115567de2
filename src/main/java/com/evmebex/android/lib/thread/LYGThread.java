/*
 * Keeps two lazily created, process-wide single-thread executors and a helper that posts a
 * callback to the UI thread. Each getter is synchronized, so concurrent first calls still share
 * one executor, and nothing here shuts them down.
 */
package com.evmebex.android.lib.thread;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.UIHandler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's shared worker threads.
 */
public class LYGThread {

    /** How many tasks singleDiscardOldest keeps waiting before it drops the oldest. */
    private static final int DISCARD_QUEUE_SIZE = 64;

    private static ExecutorService chatroom;
    private static ExecutorService singleDiscardOldest;

    /**
     * One thread for room messages, so they are handled in the order they arrive.
     */
    public static synchronized ExecutorService chatroom() {
        if (chatroom == null) {
            // The default queue is unbounded, so tasks are never dropped and run strictly one
            // after another.
            chatroom = Executors.newSingleThreadExecutor(r -> new Thread(r, "lyg-chatroom"));
        }
        return chatroom;
    }

    /**
     * One thread with a bounded queue; when the queue is full the oldest waiting task is dropped.
     */
    public static synchronized ExecutorService singleDiscardOldest() {
        if (singleDiscardOldest == null) {
            // Core and maximum size are 1. Up to 64 tasks wait behind the running one, and the
            // 66th submission while the queue is full drops the head of the queue and retries.
            singleDiscardOldest = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(DISCARD_QUEUE_SIZE),
                    r -> new Thread(r, "lyg-single"),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
        return singleDiscardOldest;
    }

    /**
     * Runs the callback on the UI thread; it is told true once it runs there.
     */
    public static void uiThread(Callback<Boolean> callback) {
        // The value passed is always true.
        UIHandler.run(() -> callback.call(true));
    }
}
