/*
 * Holds registered IM listeners behind one lock and hands out sorted snapshots for dispatch.
 */
package com.evmebex.im.sdk.event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * IM 事件监听集合
 */
public class IMListenerManager {

    private static IMListenerManager instance;

    private final List<IMListener> listeners = new ArrayList<>();

    private IMListenerManager() {
    }

    public synchronized static IMListenerManager getInstance() {
        if (instance == null) {
            instance = new IMListenerManager();
        }
        return instance;
    }

    public synchronized void addListener(IMListener listener) {
        // Null and already registered listeners are ignored, so registering twice never causes a
        // double notification.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(IMListener listener) {
        listeners.remove(listener);
    }

    /**
     * 按优先级从高到低排列的副本
     */
    public synchronized List<IMListener> getListeners() {
        // The copy lets callers iterate without holding the lock while others add or remove
        // listeners.
        List<IMListener> list = new ArrayList<>(listeners);
        // Comparing r before l sorts in descending order: priorities 0, 5, -1 come out as 5, 0,
        // -1.
        Collections.sort(list, new Comparator<IMListener>() {
            @Override
            public int compare(IMListener l, IMListener r) {
                return Integer.compare(r.getPriority(), l.getPriority());
            }
        });
        return list;
    }
}
