package com.opensource.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.entities.SVGAVideoSpriteFrameEntity
import com.opensource.svgaplayer.utils.ScaleInfo

open class a_2(val videoItem: SVGAVideoEntity) {

    val a = ScaleInfo()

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
        a.performScaleType(
            canvas.width,
            canvas.height,
            videoItem.videoSize.width.toFloat(),
            videoItem.videoSize.height.toFloat(),
            scaleType)
    }

    fun a(frame:Int): List<a_3> {
        return this.videoItem.sprites.mapNotNull {
            // A sprite is skipped when it has no entry for this frame or that entry's alpha is zero
            // or below, so the list can be shorter than the sprite count.
            val spriteFrame = if (frame < it.frames.size && !(it.frames[frame].alpha <= 0.0)) {
                a_3(it.imageKey, it.frames[frame])
            } else {
                null
            }
            spriteFrame
        }
    }

    inner class a_3(val b: String?, val frameEntity: SVGAVideoSpriteFrameEntity) {

    }
}
