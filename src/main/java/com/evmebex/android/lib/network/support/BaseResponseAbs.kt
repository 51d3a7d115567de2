/*
 * Contract that exposes a response's status code, its message and its typed payload.
 */
package com.evmebex.android.lib.network.support

abstract class BaseResponseAbs<T> {

    abstract fun bindCode(): Int

    abstract fun bindMessage(): String

    abstract fun bindContentData(): T
}
