/*
 * Converts between objects and JSON text, either at once or on an RxJava io thread. One Gson
 * serves every instance. Each instance from create() carries its own data text, UI-thread flag and
 * optional lifecycle, so data() and callbackInUI() must be called before get(). Every asynchronous
 * form goes through async(), which logs errors rather than calling back.
 */
package com.evmebex.android.lib.utils;

import com.evmebex.android.lib.framework.Callback;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * JSON by chaining: GSON.create().json(object), GSON.create().data(json).getSync(type), or
 * .get(type, callback) to convert on a worker thread. Made with a lifecycle, a pending
 * conversion is dropped when that lifecycle ends.
 */
public class GSON {

    private static final Gson gson = new Gson();

    private final LifecycleProvider lifecycle;
    private String data;
    /**
     * False by default, so results reach the callback on the io thread.
     */
    private boolean callbackInUI;

    private GSON(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public static GSON create() {
        return new GSON(null);
    }

    public static GSON create(LifecycleProvider lifecycle) {
        return new GSON(lifecycle);
    }

    public String json(Object object) {
        return gson.toJson(object);
    }

    /**
     * Converts to JSON on a worker thread and hands the text to the callback.
     */
    public void json(Object object, Callback<String> callback) {
        async(() -> json(object), callback);
    }

    public GSON data(String json) {
        this.data = json;
        return this;
    }

    /**
     * Makes the asynchronous forms deliver their result on the UI thread.
     */
    public GSON callbackInUI() {
        this.callbackInUI = true;
        return this;
    }

    /**
     * The parsed value, or null when the data is empty or not valid for the type.
     */
    public <T> T getSync(Class<T> cls) {
        // The cast picks the Type overload rather than calling this method again.
        return getSync((Type) cls);
    }

    public <T> T getSync(Type type) {
        if (StringUtils.isEmpty(data)) {
            return null;
        }
        try {
            return gson.fromJson(data, type);
        } catch (Exception e) {
            LogUtils.showException(e);
            return null;
        }
    }

    public <T> void get(Class<T> cls, Callback<T> callback) {
        get((Type) cls, callback);
    }

    /**
     * Parses on a worker thread and hands the value to the callback; nothing is handed over when
     * it cannot be parsed.
     */
    public <T> void get(Type type, Callback<T> callback) {
        // RxJava 2 does not allow null values, so when getSync returns null, fromCallable signals
        // an error that goes to the logger and the callback is never called.
        async(() -> this.<T>getSync(type), callback);
    }

    private <T> void async(Callable<T> work, Callback<T> callback) {
        // data is read only when the callable runs on the worker, so changing it after get() can
        // change what is parsed.
        Observable<T> observable = Observable.fromCallable(work).subscribeOn(Schedulers.io());
        if (callbackInUI) {
            observable = observable.observeOn(AndroidSchedulers.mainThread());
        }
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<T>bindToLifecycle());
        }
        observable.subscribe(value -> {
            if (callback != null) {
                callback.call(value);
            }
        }, LogUtils::showException);
    }
}
