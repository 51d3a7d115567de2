/*
 * Process-wide singleton holding a thread-safe FIFO of appointment deal beans: producers call
 * enqueue, a consumer drains it with dequeue, and clear drops everything pending.
 */
package com.evmebex.chatroom.manager;

import com.evmebex.chatroom.cmd.bean.ChatRoomAppointmentDealBean;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 约战 处理队列
 */
public class AppointmentDealQueue {

    private static AppointmentDealQueue instance;
    private ConcurrentLinkedQueue<ChatRoomAppointmentDealBean> dealQueue = new ConcurrentLinkedQueue<>();

    /**
     * Creates the instance lazily on the first call, with a second null check inside the class
     * lock.
     */
    public static AppointmentDealQueue getInstance() {
        if (instance == null) {
            synchronized (AppointmentDealQueue.class) {
                if (instance == null) {
                    instance = new AppointmentDealQueue();
                }
            }
        }
        return instance;
    }

    public void enqueue(ChatRoomAppointmentDealBean dealBean) {
        // Null beans are dropped silently; ConcurrentLinkedQueue itself rejects null elements.
        if (dealBean == null) {
            return;
        }
        if (dealQueue == null) {
            dealQueue = new ConcurrentLinkedQueue<>();
        }
        dealQueue.add(dealBean);
    }

    public ChatRoomAppointmentDealBean dequeue() {
        // Returns null when the queue is empty, so callers must null-check the result.
        return dealQueue.poll();
    }

    public void clear() {
        if (dealQueue != null) {
            dealQueue.clear();
        }
    }


}
