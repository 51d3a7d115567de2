/*
 * Turns a TextView into a badge with three shapes: an empty 8dp dot, a wrap-content pill of text,
 * or a fixed-size number bubble. Each show method rewrites width, height, padding and text
 * together. The shapes share one set of layout params, so leftover padding or size from the
 * previous shape would distort the next one.
 */
package com.evmebex.widgets

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evmebex.android.lib.utils.DensityUtil
import com.evmebex.common.R

class RedDotLabelView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedDotLabelView)
        typedArray.recycle()
        // A view inflated from XML has no layout params yet, so default ones are created
        // before sizing.
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(DensityUtil.dp2px(8f), DensityUtil.dp2px(8f))
        }
        // Layout params that came from XML are overridden too, so the view starts as the 8dp dot
        // until a show method runs.
        layoutParams.width = DensityUtil.dp2px(8f)
        layoutParams.height = DensityUtil.dp2px(8f)
        background = ContextCompat.getDrawable(context, R.drawable.bg_red_dot_label)
        gravity = Gravity.CENTER
        // The dp-to-px value is passed to setTextSize as pixels, so the text scales
        // once on dense screens.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(8f).toFloat())
        setTextColor(Color.WHITE)
    }

    fun showStr(id: String?) {
        if (id.isNullOrEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            text = id
            // init ensures layout params exist, so this cast finds them. The 12dp by 2dp padding
            // around wrapped text gives the pill shape.
            val layoutParams = this.layoutParams as ViewGroup.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            setLayoutParams(layoutParams)
            setPadding(DensityUtil.dip2px(12f), DensityUtil.dip2px(2f), DensityUtil.dip2px(12f), DensityUtil.dip2px(2f))
        }
    }

    fun showRedDot() {
        visibility = View.VISIBLE
        text = ""
        setPadding(0, 0, 0, 0)
        val layoutParams = this.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = DensityUtil.dp2px(8f)
        layoutParams.height = DensityUtil.dp2px(8f)
        setLayoutParams(layoutParams)
    }

    fun showNum(num: Int) {
        // Zero hides the badge. Negatives fall to the single-digit branch, so -3 shows as "-3" in
        // the 15dp square.
        if (num == 0) {
            visibility = View.GONE
            return
        }
        val layoutParams = this.layoutParams as ViewGroup.LayoutParams
        if (num >= 10) {
            layoutParams.width = DensityUtil.dp2px(24f)
            layoutParams.height = DensityUtil.dp2px(13f)
            // Counts above 99 are capped, so 150 shows "99+" in the same 24 by 13 dp box used for
            // 10 to 99.
            text = if ( num > 99) 99.toString()+"+" else num.toString()
        } else {
            layoutParams.width = DensityUtil.dp2px(15f)
            layoutParams.height = DensityUtil.dp2px(15f)
            text = num.toString()
        }
        setPadding(0, 0, 0, 0)
        setLayoutParams(layoutParams)
        visibility = View.VISIBLE
    }
}
