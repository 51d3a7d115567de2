/*
 * Shows the sound effects passed in its arguments as a four-column grid in a dialog anchored to
 * the bottom of the screen. newInstance stores the list under a key and initView reads it back
 * into the adapter. A tap reports an analytics event, loads that effect's file through
 * SoundEffectManager and, once it is loaded, sends the effect to the chat room voice service.
 * adjustWindow sizes the window each time the fragment starts.
 */
package com.evmebex.chatroom.dialog.sound_effect

import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.evmebex.analytics.EventTracker
import com.evmebex.android.lib.base.BasicDialogFragment
import com.evmebex.android.lib.utils.DensityUtil
import com.evmebex.chatroom.R
import com.evmebex.chatroom.dialog.sound_effect.SoundEffectModel.SoundEffectData
import com.evmebex.chatroom.manager.ChatRoomManager as ChatRoomHolder
import com.evmebex.chatroom.service.ChatRoomVoiceManager
import com.evmebex.voices.SoundEffectManager
import android.support.v7.widget.RecyclerView

class SoundEffectDialogFragment : BasicDialogFragment() {

    private lateinit var soundEffectListData: MutableList<SoundEffectData>
    private lateinit var mAdapter: SoundEffectAdapter

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so its size and gravity can be set here.
        adjustWindow()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Removes the dialog title before the content view is created, since a window feature must
        // be requested before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    @Throws(NullPointerException::class)
    fun initView() {
        // The list argument is required; a fragment built without newInstance has none and fails
        // here with NullPointerException.
        soundEffectListData = arguments?.getParcelableArrayList<SoundEffectData>("sound_effect_data_key") ?: throw NullPointerException()
        mAdapter = SoundEffectAdapter(soundEffectListData)
        mAdapter.setOnItemClickListener { adapter, view, position ->
            EventTracker().track("soundEffect")
                    .put("chatroomType", ChatRoomHolder.getInstance().getTemplateLabel())
                    .put("chatroomID", ChatRoomHolder.getInstance().getRoomId())
                    .put("chatroomName", ChatRoomHolder.getInstance().getRoomTitle())
                    .report()
            val soundEffectManager = SoundEffectManager.getInstance()
            // Nothing is loaded when the fragment is detached or the tapped item lacks an id or a
            // file.
            context?.let { ctx ->
                soundEffectListData[position].id?.let { id ->
                    soundEffectListData[position].file?.let { file ->
                        // once the effect file is loaded, send it to the room service
                        soundEffectManager.loadSoundEffect(ctx, id, file) { _ ->
                            ChatRoomVoiceManager.getInstance().service?.run{
                                soundEffectListData[position].id?.let {
                                    // toInt keeps only the low 32 bits of the Long id, so an id
                                    // must fit in an Int to reach the service unchanged; the file
                                    // path is looked up again from the id.
                                    this.sendMessage(it.toInt(), SoundEffectManager.getInstance().getEffectFilePath(it), 0)
                                }
                            }
                        }
                    }
                }
            }
        }
        // The view is already set when onViewCreated calls initView; if initView were called
        // earlier, the !! would throw.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).run {
            setHasFixedSize(true)
            layoutManager = object : GridLayoutManager(context, 4) {
            }
            adapter = mAdapter
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(soundEffectDatas: ArrayList<SoundEffectData>)=SoundEffectDialogFragment().apply {
            arguments = Bundle().apply {
                // This key must match the one initView reads.
                putParcelableArrayList("sound_effect_data_key", soundEffectDatas)
            }
        }
    }

    override fun getResourceId(): Int = R.layout.dialog_sound_effect_list

    private fun adjustWindow() {
        val dialog = dialog ?: return
        val displaymetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displaymetrics)
        dialog.window?.run {
            // Full display width with a fixed height of 110dp.
            setLayout(displaymetrics.widthPixels, DensityUtil.dip2px(110f))
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.dialogFragmentAnim)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    override fun getFragmentTag(): String = "SoundEffectDialogFragment"

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
