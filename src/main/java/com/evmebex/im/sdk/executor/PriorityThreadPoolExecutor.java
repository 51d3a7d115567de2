/*
 * Runs tasks on a thread pool whose work queue is a priority queue, ordered by task priority and
 * then by submission order. execute stamps each PriorityTask with a global sequence number before
 * the pool queues it. The comparator chosen at construction uses that number to break ties: oldest
 * first when ascending, newest first when descending. Rejected tasks throw
 * RejectedExecutionException back to the caller of execute.
 */
package com.evmebex.im.sdk.executor;

import java.util.Comparator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class PriorityThreadPoolExecutor extends ThreadPoolExecutor {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * CPU count minus one, held within 2 to 4: 8 CPUs give min(7, 4) = 4, and 1 CPU gives max(2,
     * 0) = 2.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    /**
     * Twice the CPU count plus one; for example, 8 CPUs give 17.
     */
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    /**
     * Static, so it is shared by all executor instances, and sequence numbers rise across every
     * pool together.
     */
    private static final AtomicLong sequence = new AtomicLong(0);

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "IM-Deal-" + counter.getAndIncrement());
        }
    };

    /**
     * A lower ordinal sorts first, so HIGH comes before NORMAL and LOW, and equal priorities run
     * in submission order. Runnables that are not PriorityTask compare as equal to anything.
     */
    private static final Comparator<Runnable> ASC_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTasks((Runnable) lhs, (Runnable) rhs);
        }

        public int compareTasks(Runnable r1, Runnable r2) {
            if (r1 instanceof PriorityTask && r2 instanceof PriorityTask) {
                final PriorityTask t1 = (PriorityTask) r1;
                final PriorityTask t2 = (PriorityTask) r2;
                final int result = t1.priority.ordinal() - t2.priority.ordinal();
                return result == 0 ? (int) (t1.sequence - t2.sequence) : result;
            }
            return 0;
        }
    };

    /**
     * Same priority order as ASC_COMPARATOR, but the sequence difference is reversed, so equal
     * priorities run newest first.
     */
    private static final Comparator<Runnable> DESC_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return compareTasks((Runnable) lhs, (Runnable) rhs);
        }

        public int compareTasks(Runnable r1, Runnable r2) {
            if (r1 instanceof PriorityTask && r2 instanceof PriorityTask) {
                final PriorityTask t1 = (PriorityTask) r1;
                final PriorityTask t2 = (PriorityTask) r2;
                final int result = t1.priority.ordinal() - t2.priority.ordinal();
                return result == 0 ? (int) (t2.sequence - t1.sequence) : result;
            }
            return 0;
        }
    };

    public PriorityThreadPoolExecutor(boolean asc) {
        this(CORE_POOL_SIZE, asc);
    }

    public PriorityThreadPoolExecutor(int corePoolSize, boolean asc) {
        // The queue starts with capacity MAX_POOL_SIZE; idle threads above the core size end after
        // 10 seconds.
        this(corePoolSize, MAX_POOL_SIZE,
                10, TimeUnit.SECONDS,
                new PriorityBlockingQueue(MAX_POOL_SIZE, asc ? ASC_COMPARATOR : DESC_COMPARATOR),
                threadFactory);
    }

    public PriorityThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime,
                                      TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, new RejectingHandler());
    }

    @Override
    public void execute(Runnable command) {
        // The sequence has to be set before super.execute queues the task, because the queue's
        // comparator reads it on insertion.
        if (command instanceof PriorityTask) {
            ((PriorityTask) command).sequence = sequence.getAndIncrement();
        }

        super.execute(command);
    }

    public static class RejectingHandler implements RejectedExecutionHandler {

        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // This runs when the pool refuses a task, for example after shutdown, and the
            // exception reaches the caller of execute.
            throw new RejectedExecutionException("Task " + r.toString() + " rejected from " + executor.toString());
        }
    }
}
