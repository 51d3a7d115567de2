/*
 * Gives MVP views a shared loading dialog and toast error display. At most one LoadingDialog is
 * held, and each show replaces it.
 */
package com.evmebex.widgets.loading

import android.content.Context
import com.evmebex.android.lib.mvp.basemvps.MvpView
import com.evmebex.dialog.LoadingDialog
import com.evmebex.android.lib.utils.StringUtils
import com.evmebex.android.lib.utils.ToastUtil

abstract class LoadingView internal constructor(private val context: Context) : MvpView {
    private var dialog: LoadingDialog? = null
    override fun showError(errMes: String) {
        if (!StringUtils.isEmptyOrNullStr(errMes))
            ToastUtil.s(errMes)
    }

    override fun showLoading() {
        showDialog(true)
    }

    override fun dismissLoading() {
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
    }

    override fun getContext(): Context {
        return this.context
    }

    fun showDialog(isCancelable: Boolean) {
        // Dismissing the old dialog first keeps only one on screen. isCancelable sets both
        // back-press and outside-touch cancelling, and showLoading always passes true.
        if (dialog != null) {
            dialog!!.dismiss()
            dialog = null
        }
        dialog = LoadingDialog(context)
        dialog!!.setOutsideCancel(isCancelable)
        dialog!!.setCancelable(isCancelable)
        dialog!!.show()
    }


}
