/*
 * Singleton that tracks the observers of report requests so they can all be disposed of at once.
 */
package com.evmebex.android.im.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat screen's requests (report of a chat message through ImModel); cancelRequests drops
 * the answers of those still running when the screen goes.
 */
public class ChatRoomManager {

    private static ChatRoomManager instance;

    /**
     * Observers stay in the list after their request ends; only cancelRequests empties it.
     */
    private final List<CallbackObserver<Object>> observers = new ArrayList<>();

    public static synchronized ChatRoomManager getInstance() {
        if (instance == null) {
            instance = new ChatRoomManager();
        }
        return instance;
    }

    /** Reports a chat message: reportId is what is reported, type its kind, message the sender's id. */
    public void report(String reportId, String type, String message, ModelCallback.MessageCallback callback) {
        CallbackObserver<Object> observer = new CallbackObserver<>();
        observer.setCallback(callback);
        // Guarded by the list's own lock, as is cancelRequests, so reports and cancellation may
        // run on different threads.
        synchronized (observers) {
            observers.add(observer);
        }
        ImModel.getInstance().reportChat(reportId, type, message, observer);
    }

    public void cancelRequests() {
        synchronized (observers) {
            for (CallbackObserver<Object> observer : observers) {
                observer.dispose();
            }
            // Cleared after disposing, so a second cancel does nothing and later reports start a
            // fresh list.
            observers.clear();
        }
    }
}
