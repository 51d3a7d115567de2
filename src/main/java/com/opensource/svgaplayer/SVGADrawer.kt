/*
 * A base class for drawing SVGA frames: the default drawFrame only computes scaling from the
 * canvas size and the video size, and requestFrameSprites collects the sprites that can be drawn
 * at a given frame. Both drawing methods are open, so subclasses can add the drawing itself.
 */
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.widget.ImageView
import com.opensource.svgaplayer.entities.SVGAVideoSpriteFrameEntity
import com.opensource.svgaplayer.utils.ScaleInfo

open class SVGADrawer(val videoItem: SVGAVideoEntity) {

    /**
     * A single ScaleInfo per drawer, reused on every frame; each performScaleType call recomputes
     * it for the current canvas.
     */
    val scaleInfo = ScaleInfo()

    /**
     * The frame index is ignored here; subclasses override to use it.
     */
    open fun drawFrame(canvas: Canvas,
               frame:Int,
               scaleType: ImageView.ScaleType) {
        performScaleType(canvas,scaleType)
    }

    open fun performScaleType(canvas: Canvas,
               scaleType: ImageView.ScaleType){
        // The canvas size is passed as Int and the video size as Float; the scale type decides how
        // one fits into the other.
        scaleInfo.performScaleType(
            canvas.width,
            canvas.height,
            videoItem.videoSize.width.toFloat(),
            videoItem.videoSize.height.toFloat(),
            scaleType)
    }

    fun requestFrameSprites(frame:Int): List<SVGADrawerSprite> {
        // mapNotNull keeps the order of videoItem.sprites. For example, with sprites of 10 and 5
        // frames, frame 7 returns at most one entry, the one from the first sprite.
        return this.videoItem.sprites.mapNotNull {
            // A sprite is skipped when it has no entry for this frame or that entry's alpha is zero
            // or below, so the list can be shorter than the sprite count.
            val spriteFrame = if (frame < it.frames.size && !(it.frames[frame].alpha <= 0.0)) {
                SVGADrawerSprite(it.imageKey, it.frames[frame])
            } else {
                null
            }
            spriteFrame
        }
    }

    /**
     * Declared inner, so each instance holds a reference to the drawer that created it; it only
     * pairs an image key, which may be null, with one frame entry.
     */
    inner class SVGADrawerSprite(val imageKey: String?, val frameEntity: SVGAVideoSpriteFrameEntity) {

    }
}
