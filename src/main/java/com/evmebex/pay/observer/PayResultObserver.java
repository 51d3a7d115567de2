/*
 * Base observer that only remembers its subscription and ignores completion, so a subclass writes
 * onNext and onError and the owner calls dispose to cancel the query.
 */
package com.evmebex.pay.observer;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a pay-result query that keeps its subscription, so the screen can drop it when it goes.
 */
public abstract class PayResultObserver<T> implements Observer<T> {

    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so dispose can cancel the query later.
        disposable = d;
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        // Guards a call made before subscribe or made twice; either case does nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
