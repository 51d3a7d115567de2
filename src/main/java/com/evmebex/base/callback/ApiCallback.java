/*
 * Each constructor forwards its arguments unchanged to the matching ApiObserver constructor, so
 * the class adds no behaviour. Pick the overload by the callbacks needed: the view comes first and
 * a next listener is always required, then an optional info caller listener before the error
 * callback.
 */
package com.evmebex.base.callback;

import com.evmebex.android.lib.mvp.basemvps.MvpView;
import com.evmebex.base.net.ApiObserver;

/**
 * ApiObserver under the name the chat room and login code use; it takes the same listeners
 * (ApiCallback.NextListener, ApiCallback.ErrorCallback).
 */
public class ApiCallback<T> extends ApiObserver<T> {

    public ApiCallback(MvpView view, NextListener<T> nextListener) {
        super(view, nextListener);
    }

    public ApiCallback(MvpView view, NextListener<T> nextListener, ErrorCallback errorCallback) {
        super(view, nextListener, errorCallback);
    }

    public ApiCallback(MvpView view, NextListener<T> nextListener, InfoCallerListener infoCallerListener, ErrorCallback errorCallback) {
        super(view, nextListener, infoCallerListener, errorCallback);
    }
}
