/*
 * Supplies an ObservableTransformer, applied with compose(), that subscribes upstream on the
 * RxJava io pool and delivers every item, error and completion on the Android main thread.
 */
package com.evmebex.android.lib.network.support;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Common thread switches for Observables.
 */
public class RxTransformerUtils {

    /**
     * Work on the io threads, results on the main thread.
     */
    public static <T> ObservableTransformer<T, T> ioMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
