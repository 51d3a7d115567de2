/*
 * Runnable base whose subclasses compute a value in runInThread; run catches any exception, logs
 * it, and delivers null instead.
 */
package com.evmebex.android.lib.thread;

import com.evmebex.android.lib.framework.Callback;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.UIHandler;

public abstract class LYGRunnable<T> implements Runnable {

    public Callback<T> callback;
    private boolean callbackInUI;

    public LYGRunnable callback(Callback<T> callback){
        this.callback = callback;
        return this;
    }

    public LYGRunnable callbackInUI(){
        callbackInUI = true;
        return this;
    }

    @Override
    public void run() {
        T t = null;
        try{
            t = runInThread();
        }catch (Exception e){
            LogUtils.showException(e);
        }

        // The callback fires only when callbackInUI() was called, and then on the UI handler;
        // finalT exists because the lambda needs an effectively final copy.
        if(callbackInUI&&callback!=null){
            T finalT = t;
            UIHandler.get().post(() -> callback.call(finalT));
        }
    }

    public abstract T runInThread();
}
