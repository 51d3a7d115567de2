package com.evmebex.android.lib.network.transformer

import android.annotation.SuppressLint
import com.evmebex.android.lib.LoadingInf
import com.evmebex.android.lib.network.support.BaseResponseAbs
import com.evmebex.android.lib.network.support.RxTransformerUtils
import com.evmebex.android.lib.retrofit.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer

class NetResponseTransformer<T> constructor(loading : LoadingInf? = null) : ObservableTransformer<BaseResponseAbs<T>,T>{

    val loading : LoadingInf?=loading

    @SuppressLint("CheckResult")
    override fun apply(observable: Observable<BaseResponseAbs<T>>): ObservableSource<T> {
        val source = observable.compose(RxTransformerUtils.ioMain())
        val loaded = loading?.let {
            source.doOnSubscribe {
                loading?.showLoading()
            }
                .doOnNext {
                    loading?.dismissLoading()
                }
                .doOnError{
                    it.message?.let {
                        loading?.showError(it)
                    }
                }
        } ?: source

        // A nonzero code fails as an ApiException, as HttpResultFunc does. Null content data becomes
        // an empty Observable, so the subscriber gets completion with no item instead of a null
        // item, which RxJava 2 does not allow.
        return loaded.flatMap {
            if (it.bindCode() != 0) {
                Observable.error<T>(ApiException(it.bindCode(), it.bindMessage(), it.bindContentData()))
            } else if (it.bindContentData() != null){
                Observable.just(it.bindContentData())
            }else{
                Observable.empty<T>()
            }
        }
    }
}
