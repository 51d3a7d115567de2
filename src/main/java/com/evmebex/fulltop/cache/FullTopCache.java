/*
 * Process-wide singleton holding the queue of top-line entries waiting to be shown, plus the id
 * used as top_id for the next fetch. updateList replaces the queue contents, and nextEntity
 * removes and returns the head, or null when the queue is empty.
 */
package com.evmebex.fulltop.cache;

import com.evmebex.fulltop.entity.FullTopEntity;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FullTopCache {
    private ConcurrentLinkedQueue<FullTopEntity> pending = new ConcurrentLinkedQueue<>();
    private static FullTopCache instance = null;
    private long lastTopId;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static FullTopCache getInstance() {
        if (instance == null) {
            synchronized (FullTopCache.class) {
                if (instance == null) instance = new FullTopCache();
            }
        }
        return instance;
    }

    public void updateList(List<FullTopEntity> list) {
        if (pending == null) {
            pending = new ConcurrentLinkedQueue<>();
        }
        // Clearing before adding makes a fetch replace the queued entries, so entries not yet
        // shown are dropped.
        pending.clear();
        pending.addAll(list);
    }

    public boolean isEmpty() {
        return pending == null || pending.isEmpty();
    }

    public FullTopEntity nextEntity() {
        return pending.poll();
    }

    public void setLastTopId(long topId) {
        this.lastTopId = topId;
    }

    public long getLastTopId() {
        return this.lastTopId;
    }

    public void clear() {
        if (pending != null) {
            pending.clear();
        }
    }
}
