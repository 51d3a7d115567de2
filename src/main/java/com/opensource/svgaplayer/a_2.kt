package com.opensource.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView

open class a_2(val videoItem: l) {

    val a = s()

    /**
     * The frame index is ignored here; subclasses override to use it.
     */
    open fun a(canvas: Canvas,
               frame:Int,
               scaleType: ImageView.ScaleType) {
        a(canvas,scaleType)
    }

    open fun a(canvas: Canvas,
               scaleType: ImageView.ScaleType){
        a.a(
            canvas.width,
            canvas.height,
            videoItem.b().a().toFloat(),
            videoItem.b().b().toFloat(),
            scaleType)
    }

    fun a(frame:Int): List<a_3> {
        return this.videoItem.e().mapNotNull {
            // A sprite is skipped when it has no entry for this frame or that entry's a() is zero
            // or below, so the list can be shorter than the sprite count.
            val spriteFrame = if (frame < it.b().size && !(it.b()[frame].a() <= 0.0)) {
                a_3(it.a(), it.b()[frame])
            } else {
                null
            }
            spriteFrame
        }
    }

    inner class a_3(val b: String?, val frameEntity: q) {

    }
}
