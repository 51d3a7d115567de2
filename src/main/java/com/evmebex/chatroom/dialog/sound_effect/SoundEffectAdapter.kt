/*
 * Binds each sound effect to a grid cell with its name and icon, and swaps the icon for the click
 * icon while the cell is pressed, restoring the normal icon on release or cancel.
 */
package com.evmebex.chatroom.dialog.sound_effect

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evmebex.chatroom.R
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectModel.SoundEffectData
import com.evmebex.image.glide.LygImage as ImageLoader

class SoundEffectAdapter(mData: MutableList<SoundEffectData>) : BaseQuickAdapter<SoundEffectData, BaseViewHolder>(R.layout.item_sound_effect, mData) {

    private val items: MutableList<SoundEffectData> = mData

    override fun convert(helper: BaseViewHolder?, item: SoundEffectData?) {
        bindItem(helper, item)
    }

    @SuppressLint("ClickableViewAccessibility")
    protected fun bindItem(helper: BaseViewHolder?, data: SoundEffectData?) {
        helper?.setText(R.id.tvName, data?.name)
        ImageLoader.loadUrl(data?.icon)
                .into(helper?.getView<ImageView>(R.id.ivPicture))
        // A clickable view consumes ACTION_DOWN, so the rest of the gesture, including ACTION_UP
        // and ACTION_CANCEL, keeps reaching the touch listener below.
        helper?.itemView?.isClickable = true
        helper?.itemView?.setOnTouchListener { view, event ->
            // pressed state shows the click icon, release or cancel restores the normal one
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    ImageLoader.loadUrl(data?.clickIcon)
                            .into(helper?.getView<ImageView>(R.id.ivPicture))
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    ImageLoader.loadUrl(data?.icon)
                            .into(helper?.getView<ImageView>(R.id.ivPicture))
                }
            }
            // Returning false leaves the event unconsumed, so the view still does its normal click
            // handling after the icon swap.
            false
        }
    }
}
