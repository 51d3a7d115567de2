// Stand-in for PictureSelector 2.x's RxBus: the app-wide event bus; only its subscriber registry is
// used here (not served by any reachable registry).
package com.luck.picture.lib.rxbus2;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public boolean isRegistered(Object subscriber) {
        return subscribers.contains(subscriber);
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
