/*
 * Dialog fragment base that restyles its dialog window each time the fragment starts. The window
 * gets a white background with rounded corners and is centered. Its width is the screen width
 * minus a margin that subclasses can override, and its height wraps its content. Destroying the
 * view also empties an optional view cache map.
 */
package com.evmebex.dialog

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.evmebex.android.lib.utils.DensityUtil
import com.evmebex.android.lib.utils.DeviceUtils
import com.trello.rxlifecycle2.components.support.RxDialogFragment
import java.util.HashMap

open class BaseDialogFragment : RxDialogFragment() {
    /**
     * 设置dialog 样式；
     * 1、白色背景，15dp的圆角。
     * 2、距离屏幕两边25dp的边距，中心显示；
     */
    override fun onStart() {
        super.onStart()
        applyDialogWindowStyle()
    }

    open fun applyDialogWindowStyle() {
        val window = dialog.window
        var attributes: WindowManager.LayoutParams? = null
        window?.let {
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            drawable.cornerRadius = DensityUtil.dip2px(15F).toFloat()
            window.setBackgroundDrawable(drawable)
            window.attributes?.apply {
                gravity = Gravity.CENTER
                // The margin is converted to pixels and subtracted once from the screen width; if
                // dip2px(25F) yields 75, a 1080px screen gives a 1005px-wide dialog.
                width = DeviceUtils.getScreenWidth() - DensityUtil.dip2px(horizontalMarginDp).toInt()
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                attributes = this
            }
        }
        // Writes the edited attributes back to the window; when the window is null, attributes
        // stays null and this safe call does nothing.
        dialog.window?.attributes = attributes
    }

    open val horizontalMarginDp: Float
        get() = 25F

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }


    private var viewCache: HashMap<*, *>? = null

    /**
     * Open so subclasses can clear their own cached views; here it only empties viewCache when it
     * is present.
     */
    open fun clearViewCache() {
        viewCache?.clear()
    }

}
