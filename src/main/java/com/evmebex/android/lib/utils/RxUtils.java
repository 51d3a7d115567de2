/*
 * Runs a task's doSth off the main thread on a chosen RxJava scheduler (computation, a new thread
 * or io) and hands its result to the task's callbacks on the Android main thread. Each entry point
 * builds a one-item Observable and delays it by delayMillis. When the provider is an
 * RxAppCompatActivity or RxFragment, it binds the stream to that component's destroy event. It
 * then subscribes a DisposableObserver that forwards onNext, onError and onComplete to the task.
 * Only the computation variant returns that observer, so only it gives the caller a handle for
 * disposing.
 */
package com.evmebex.android.lib.utils;

import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * function: RxJava
 */
public class RxUtils {

    /**
     * A single marker shared by all three pipelines. onNext compares against it by identity, so
     * the task receives null and never the marker.
     */
    private static final Object NULL_ITEM = new Object();

    /**
     * Same as the delayed overload with a delay of 0.
     */
    public static <T> DisposableObserver computation(LifecycleProvider action, RxSimpleTask<T> task, Object... params) {
        return computation(action, 0, task, params);
    }

    /**
     * 获取合适数量CPU并行执行（cpu bound）
     * 指定action会在其生命周期结束时断开该订阅
     */
    public static <T> DisposableObserver computation(LifecycleProvider action, long delayMillis, RxSimpleTask<T> task, Object... params) {
        WeakReference<LifecycleProvider> weakReference = new WeakReference<>(action);
        // doSth runs on the subscribe scheduler once per subscription. An exception it throws is
        // routed to onError. The delay holds back the item and the completion by delayMillis.
        Observable observable = Observable.create((ObservableOnSubscribe<Object>) e -> {

            Object obj = task.doSth(params);
            // A null result is replaced by a marker Object because RxJava rejects null items;
            // onNext maps the marker back to null.
            if (obj == null) {
                e.onNext(NULL_ITEM);
            } else {
                e.onNext(obj);
            }
            e.onComplete();
        }).delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
        // Binding applies only to these two component types. A null action or any other
        // LifecycleProvider leaves the stream running until the task finishes or the observer is
        // disposed.
        if (weakReference.get() != null) {
            if (weakReference.get() instanceof RxAppCompatActivity) {
                // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so a
                // late result does not reach callbacks tied to a finished screen.
                observable = observable.compose(((RxAppCompatActivity) weakReference.get()).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (weakReference.get() instanceof RxFragment) {
                observable = observable.compose(((RxFragment) weakReference.get()).bindUntilEvent(FragmentEvent.DESTROY));
            }
        }

        DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                // The isDisposed checks drop callbacks once the returned observer has been
                // disposed.
                if (!isDisposed()) task.onNext(t == NULL_ITEM ? null : t);
            }

            @Override
            public void onError(Throwable e) {
                if (!isDisposed()) task.onError(e);
            }

            @Override
            public void onComplete() {
                if (!isDisposed()) task.onComplete();
            }
        };
        // Subscribing starts the work at once, and the method returns without waiting for it.
        observable.subscribe(disposableObserver);

        // Disposing this stops later callbacks to the task.
        return disposableObserver;
    }

    public static <T> void newThread(LifecycleProvider action, RxSimpleTask<T> task, Object... params) {
        newThread(action, 0, task, params);
    }

    /**
     * newThread
     * 指定action会在其生命周期结束时断开该订阅
     */
    public static <T> void newThread(LifecycleProvider action, long delayMillis, RxSimpleTask<T> task, Object... params) {
        WeakReference<LifecycleProvider> weakReference = new WeakReference<>(action);
        Observable observable = Observable.create((ObservableOnSubscribe<Object>) e -> {

            Object obj = task.doSth(params);
            if (obj == null) {
                e.onNext(NULL_ITEM);
            } else {
                e.onNext(obj);
            }
            e.onComplete();
        }).delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
        if (weakReference.get() != null) {
            if (weakReference.get() instanceof RxAppCompatActivity) {
                observable = observable.compose(((RxAppCompatActivity) weakReference.get()).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (weakReference.get() instanceof RxFragment) {
                observable = observable.compose(((RxFragment) weakReference.get()).bindUntilEvent(FragmentEvent.DESTROY));
            }
        }
        DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                if (!isDisposed()) task.onNext(t == NULL_ITEM ? null : t);
            }

            @Override
            public void onError(Throwable e) {
                if (!isDisposed()) task.onError(e);
            }

            @Override
            public void onComplete() {
                if (!isDisposed()) task.onComplete();
            }
        };
        observable.subscribe(disposableObserver);
    }

    public static <T> void io(LifecycleProvider action, RxSimpleTask<T> task) {
        io(action, 0, task);
    }

    /**
     * 获取一个(更多线程)优化为IO执行（IO bound）
     * 指定action会在其生命周期结束时断开该订阅
     */
    public static <T> void io(LifecycleProvider action, long delayMillis, RxSimpleTask<T> task) {
        WeakReference<LifecycleProvider> weakReference = new WeakReference<>(action);
        Observable observable = Observable.create((ObservableOnSubscribe<Object>) e -> {

            // doSth is called with no arguments because io has no params to pass.
            Object obj = task.doSth();
            if (obj == null) {
                e.onNext(NULL_ITEM);
            } else {
                e.onNext(obj);
            }
            e.onComplete();
        }).delay(delayMillis, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (weakReference.get() != null) {
            if (weakReference.get() instanceof RxAppCompatActivity) {
                observable = observable.compose(((RxAppCompatActivity) weakReference.get()).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (weakReference.get() instanceof RxFragment) {
                observable = observable.compose(((RxFragment) weakReference.get()).bindUntilEvent(FragmentEvent.DESTROY));
            }
        }
        DisposableObserver<T> disposableObserver = new DisposableObserver<T>() {
            @Override
            public void onNext(T t) {
                if (!isDisposed()) task.onNext(t == NULL_ITEM ? null : t);
            }

            @Override
            public void onError(Throwable e) {
                if (!isDisposed()) task.onError(e);
            }

            @Override
            public void onComplete() {
                if (!isDisposed()) task.onComplete();
            }
        };
        observable.subscribe(disposableObserver);
    }


    private RxUtils() {}

    /**
     * Subclasses override doSth for the background work and the other methods for main-thread
     * delivery. By default doSth returns getDefault, which is null unless overridden, and onError
     * logs the exception through LogUtils.
     */
    public static abstract class RxSimpleTask<T> {
        @NonNull
        public T doSth(Object... params) {
            return getDefault();
        }
        public void onNext(T t) {}
        public void onError(Throwable e) {
            LogUtils.showException(e);
        }
        public T getDefault() {
            return null;
        }
        public void onComplete(){}
    }
}
