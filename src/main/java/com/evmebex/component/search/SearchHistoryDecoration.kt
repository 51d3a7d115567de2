/*
 * Draws 1-pixel #F2F2F2 separator lines for a list and reserves room for them. getItemOffsets adds
 * a 1dp gap below every row, plus an extra 1dp above the row at layout position 0. onDraw paints a
 * full-width line above the first visible child and a line inset 16dp from each side under every
 * visible child.
 */
package com.evmebex.component.search

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.RecyclerView
import android.view.View

import com.evmebex.android.lib.utils.DensityUtil

/**
 * 历史搜索条目分隔装饰类
 */
class SearchHistoryDecoration : RecyclerView.ItemDecoration() {

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = ColorDrawable(Color.parseColor("#F2F2F2"))
        for (i in 0 until parent.childCount) {
            val view = parent.getChildAt(i)
            // Index 0 is the first attached child. After scrolling, it may not be adapter position
            // 0, so the top line follows whatever row is first on screen.
            if (i == 0) {
                // 绘制首个条目上方的分隔条
                drawable.setBounds(0, view.top - 1, parent.width, view.top)
                drawable.draw(c)
            }
            drawable.setBounds(
                DensityUtil.dp2px(16f),
                view.bottom,
                parent.width - DensityUtil.dp2px(16f),
                view.bottom + 1
            )
            drawable.draw(c)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.set(0, DensityUtil.dp2px(1f), 0, DensityUtil.dp2px(1f))
        } else {
            outRect.set(0, 0, 0, DensityUtil.dp2px(1f))
        }
    }
}
