/*
 * Process-wide holder of one CallbackObserver for chat reports. Each subscribe disposes the
 * previous request, which also drops its callback, then reuses the same observer for the new call.
 */
package com.evmebex.android.im.model;

public class MessageSubscriber {
    private static MessageSubscriber instance;
    private CallbackObserver subscriber;

    public static MessageSubscriber getInstance() {
        if (instance == null) {
            instance = new MessageSubscriber();
        }
        return instance;
    }

    public void subscribe(String journey_chat_report_id, String orid, String message, CallbackObserver.ResultCallback callback) {
        if (subscriber == null) {
            subscriber = new CallbackObserver();
        } else {
            subscriber.dispose();
        }
        // A null callback leaves the observer without one, since the dispose above already cleared
        // the earlier callback.
        if (callback != null) {
            subscriber.setCallback(callback);
        }
        ImModel.getInstance().reportChat(journey_chat_report_id, orid, message, subscriber);
    }

    public void reset() {
        if (subscriber != null) {
            subscriber.dispose();
        }
        // The next getInstance builds a fresh holder with no observer.
        instance = null;
    }
}
