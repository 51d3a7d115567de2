/*
 * Holds MessageCallback, whose default onFinished forwards to onComplete, so implementers write
 * onComplete instead of onFinished.
 */
package com.evmebex.android.im.model;

/**
 * Callbacks of the chat screens' requests (ChatRoomManager): a result or an error, then the end.
 */
public class ModelCallback {

    public interface MessageCallback extends CallbackObserver.ResultCallback<Object> {

        void onComplete();

        @Override
        default void onFinished() {
            onComplete();
        }
    }
}
