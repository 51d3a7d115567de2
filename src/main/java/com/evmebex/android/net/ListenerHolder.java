/*
 * Holds one process-wide event listener and forwards events to it. Setting a new listener replaces
 * the old one, and passing null turns dispatch into a no-op.
 */
package com.evmebex.android.net;

import android.content.Context;

public class ListenerHolder {

    private static EventListener listener;

    public static void dispatch(Context context, long state, String message) {
        if (listener != null) {
            listener.onEvent(context, state, message);
        }
    }

    public static void setListener(EventListener listener) {
        ListenerHolder.listener = listener;
    }

    public interface EventListener {
         void onEvent(Context context, long state, String message);
    }
}
