/*
 * Creates threads for an executor. Each thread is named singleThread-<name>-thread-<n>, with n
 * counting from 0 per factory instance. Each runs its task at lowered priority and silently drops
 * anything the task throws.
 */
package com.evmebex.storage.cache;

import android.os.Process;
import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

/**
 * thread factory
 */
public final class SingleThreadFactory implements ThreadFactory {


    private final String name;
    private int threadCount;

    public SingleThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public synchronized Thread newThread(@NonNull Runnable r) {
        Thread thread = new Thread(r, "singleThread-"+name+"-thread-"+threadCount) {
            @Override
            public void run() {
                // This runs inside the new thread because setThreadPriority applies to the calling
                // thread. The value 9 is a nice value, which gives lower priority than the default
                // of 0.
                Process.setThreadPriority(9);
                try {
                    // Throwables are dropped here, so a failing task never reaches an
                    // uncaught-exception handler.
                    super.run();
                } catch (Throwable ignore) {
                }
            }
        };
        threadCount++;
        return thread;
    }

}
