/*
 * Runs picture-sending jobs on a thread pool fed by a bounded queue. Each SendPicturesTask sends
 * its paths one after another through one MessageSender, so the pictures in one task keep their
 * order.
 */
package com.evmebex.android.im.c;

import com.evmebex.android.im.http.MessageSender;
import com.evmebex.android.lib.utils.LogUtils;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class MessageSendPool extends ThreadPoolExecutor {


    public static class SendPicturesTask implements Runnable {
        MessageSender sender;
        List<String> paths;

        public SendPicturesTask(MessageSender sender, List<String> paths) {
            this.sender = sender;
            this.paths = paths;
        }

        @Override
        public void run() {
            try {
                // An exception from any path is logged and stops the rest of that task's list.
                for (String st : paths) {
                    if (sender != null) sender.sendPicture(st);
                }
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
    }

    public static BlockingQueue<Runnable> createTaskQueue() {
        // Holds 20 waiting tasks. Once the queue is full and the pool is at its maximum thread
        // count, further execute calls are rejected by the executor's default policy.
        return new ArrayBlockingQueue<Runnable>(20);
    }

    public MessageSendPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maxPoolSize, keepAliveTime, unit, workQueue);
    }

    public void stopPool() {
        this.shutdown();
    }
}
