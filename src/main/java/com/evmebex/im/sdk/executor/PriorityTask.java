/*
 * Wraps a Runnable with a priority and a sequence number, so that the executor's queue can order
 * tasks.
 */
package com.evmebex.im.sdk.executor;

public class PriorityTask implements Runnable {

    /**
     * Set by PriorityThreadPoolExecutor.execute; it breaks ties between tasks of equal priority.
     */
    long sequence;

    public final Priority priority;
    private final Runnable task;

    public PriorityTask(Priority priority, Runnable task) {
        // A null priority defaults to NORMAL.
        this.priority = priority == null ? Priority.NORMAL : priority;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.run();
    }
}
