/*
 * Contract for screens that toggle a loading indicator and display error text.
 */
package com.evmebex.android.lib

interface LoadingInf {
    fun showLoading()

    fun dismissLoading()

    fun showError(err: String)
}
