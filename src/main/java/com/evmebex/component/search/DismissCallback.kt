/*
 * Provides a shared button callback that only dismisses its dialog, used as the cancel button of
 * the clear-history confirmation.
 */
package com.evmebex.component.search

import android.view.View

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.evmebex.dialog.CommonDialog

internal object DismissCallback : CommonDialog.ButtonCallback {
    override fun onClick(dialog: MaterialDialog?, view: View?, type: DialogAction?) {
        dialog?.dismiss()
    }
}
