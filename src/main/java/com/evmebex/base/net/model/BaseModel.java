/*
 * Supplies request helpers to model classes: subscriptions that do their work on the IO scheduler
 * and deliver on the Android main thread, optionally tied to an activity or fragment lifetime,
 * plus a chainable map that becomes a JSON request body. JsonMap is an inner class, so each one is
 * made through jsonRequest on a model instance. It keeps the provider it was given for the
 * asynchronous body build.
 */
package com.evmebex.base.net.model;

import android.support.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.RxUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BaseModel {

    @Deprecated
    protected <T> void makeSubscribe(Observable<T> observable, Observer<T> subscriber ) {
        // Unsubscription also runs on IO, and results arrive on the main thread, so observer
        // callbacks run there.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    protected <T> void makeSubscribe(LifecycleProvider provider, Observable<T> observable, Observer<T> subscriber ) {
        // Same threading as the older overload, but the stream goes through lifecycle after
        // observeOn, so it is disposed when the provider reaches DESTROY.
        lifecycle(provider, observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()))
                .subscribe(subscriber);
    }

    protected <T> Observable<T> lifecycle(LifecycleProvider provider, Observable<T> observable) {
        // Only RxAppCompatActivity and RxFragment providers get a binding. Any other provider,
        // including null, gets the stream back unchanged, and it runs until it completes.
        if(provider instanceof RxAppCompatActivity) {
            observable = observable.compose(provider.bindUntilEvent(ActivityEvent.DESTROY));
        } else if(provider instanceof RxFragment){
            observable = observable.compose(provider.bindUntilEvent(FragmentEvent.DESTROY));
        }
        return observable;
    }

    protected JsonMap jsonRequest() {
        return new JsonMap();
    }

    protected JsonMap jsonRequest(LifecycleProvider provider){
        return new JsonMap(provider);
    }

    protected RequestBody jsonRequestBody(Map jsonMap) {
        // A null or empty map yields a zero-length body with the JSON media type and skips
        // serialization.
        if(jsonMap == null || jsonMap.size() <= 0) {
            return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "");
        }
        // A new Gson is built on each call, so keys and values follow Gson's default mapping.
        String jsonString = new GsonBuilder().create().toJson(jsonMap);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jsonString);
    }

    public class JsonMap extends HashMap {
        LifecycleProvider provider;

        public JsonMap() {}

        public JsonMap(LifecycleProvider provider) {
            this.provider = provider;
        }

        /**
         * Entries with a null key or value are skipped silently, and the method returns this for
         * chaining. For example, jsonRequest().p("a", 1).p("b", null) holds only a.
         */
        public JsonMap p(Object key, Object val) {
            if(key == null || val == null){
                return this;
            }
            put(key, val);
            return this;
        }

        public RequestBody body(){
            return jsonRequestBody(this);
        }

        /**
         * Builds the body through RxUtils.computation with the stored provider and passes it to
         * resultCallback. A null callback simply drops the result.
         */
        public void body(final Callback<RequestBody> resultCallback) {
            RxUtils.computation(provider, new RxUtils.RxSimpleTask<RequestBody>(){

                @NonNull
                @Override
                public RequestBody doSth(Object... params) {
                    return body();
                }

                @Override
                public RequestBody getDefault() {
                    // Fallback body, the same zero-length JSON body that an empty map produces.
                    return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "");
                }

                @Override
                public void onNext(RequestBody ret) {
                    super.onNext(ret);
                    if(resultCallback != null) {
                        resultCallback.call(ret);
                    }
                }
            });
        }

    }

}
