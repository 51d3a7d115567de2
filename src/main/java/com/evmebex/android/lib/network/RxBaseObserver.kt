/*
 * Base RxJava observer that logs each emitted value and hands it to the subclass's onSuccess.
 * Errors are logged, printed, then passed to onFailed, while completion and subscription are
 * ignored.
 */
package com.evmebex.android.lib.network

import com.evmebex.android.lib.utils.LogUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class RxBaseObserver<T> : Observer<T> {

    companion object {
        const val TAG = "RxBaseObserver"
    }

    override fun onComplete() {

    }

    override fun onSubscribe(d: Disposable) {

    }

    override fun onNext(t: T) {
        LogUtils.d("RxBaseObserver_requestAll:", "$t")
        onSuccess(t)
    }

    abstract fun onSuccess(t: T)


    override fun onError(e: Throwable) {
        LogUtils.showException(e)
        e.printStackTrace()
        onFailed(e)
    }

    fun onFailed(e: Throwable) {

    }

}
