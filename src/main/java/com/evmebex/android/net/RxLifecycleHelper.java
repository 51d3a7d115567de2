/*
 * Returns the context as an RxLifecycle LifecycleProvider when it implements that interface, and
 * null otherwise.
 */
package com.evmebex.android.net;

import android.content.Context;

public class RxLifecycleHelper {

    public static com.trello.rxlifecycle2.LifecycleProvider asLifecycleProvider(Context context) {
        if (context instanceof com.trello.rxlifecycle2.LifecycleProvider) {
            return ((com.trello.rxlifecycle2.LifecycleProvider) context);
        }

        return null;
    }
}
