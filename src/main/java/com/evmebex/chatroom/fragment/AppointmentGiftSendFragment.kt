/*
 * Shows a bottom dialog with a target user, an appointment duration and one gift, and sends that
 * gift if the stored balance covers its price. newInstance packs the arguments into a Bundle.
 * onViewCreated reads them back, fills the views and takes the price from GiftCache, and onStart
 * sizes the window. A send tap calls ChatRoomApi.sendPersonalGift, which dismisses the dialog on
 * success and toasts the error on failure. When the balance is short, the tap instead toasts,
 * opens RoomDialogHelper with the balance and dismisses.
 */
package com.evmebex.chatroom.fragment

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.evmebex.android.lib.utils.ResUtil
import com.evmebex.android.lib.utils.ToastUtil
import com.evmebex.android.lib.utils.ValueOf
import com.evmebex.base.net.ApiObserver
import com.evmebex.chatroom.R
import com.evmebex.chatroom.api.ChatRoomApi
import com.evmebex.chatroom.download.GiftCache
import com.evmebex.chatroom.entity.SendGiftCallBack
import com.evmebex.chatroom.manager.RoomDialogHelper
import com.evmebex.fresco.request.ImageRequestBuilder2
import com.evmebex.image.ImageHelper

class AppointmentGiftSendFragment : DialogFragment(), View.OnClickListener {

    private var closeView: ImageView? = null
    private var avatarView: SimpleDraweeView? = null
    private var nicknameView: TextView? = null
    private var descView: TextView? = null
    private var chatRoomId: Long = 0
    private var giftImageView: SimpleDraweeView? = null
    private var giftNameView: TextView? = null
    private var giftGlView: TextView? = null
    private var sendGiftView: TextView? = null
    private var targetUserId: String? = null
    private var giftId: Int? = 0
    /**
     * Gift cost, taken from the cached gift's gou_liang. If the gift is not in GiftCache it stays
     * 0, so any nonnegative balance passes the check.
     */
    private var price: Long? = 0
    private var balance: Long? = 0


    override fun onClick(view: View) {
        when(view.id) {
            R.id.iv_close -> {
                dismissAllowingStateLoss()
            }

            R.id.tv_send_gift -> {
                if (hasEnoughBalance()) {
                    // Sends one request per tap, with the ids converted by ValueOf.toLong. Only
                    // the success callback dismisses, so after a failure the dialog stays open for
                    // another try.
                    ChatRoomApi.getInstance().sendPersonalGift(
                            null
                            , ValueOf.toLong(targetUserId)
                            , ValueOf.toLong(giftId)
                            , chatRoomId
                            , 1,
                            ApiObserver(null, ApiObserver.NextListener { onSendGiftSuccess(it as SendGiftCallBack?) }
                                    , ApiObserver.ErrorCallback { e ->
                                if (!this@AppointmentGiftSendFragment.isAdded) return@ErrorCallback
                                // The callback may run after the dialog is gone, hence the isAdded
                                // guard. A null error shows no toast.
                                e?.apply {
                                    ToastUtil.s(errorMsg)
                                }
                            }))
                } else {
                    ToastUtil.s(ResUtil.getString(R.string.balance_insufficient_toast))

                    // The context is read before dismissAllowingStateLoss runs, and a null balance
                    // skips the follow-up dialog.
                    balance?.let {
                        RoomDialogHelper.show(context, it)
                    }
                    dismissAllowingStateLoss()
                }

            }
        }
    }

    /**
     * Passes when balance minus price is zero or more: price 100 with balance 100 passes, and
     * balance 99 fails. A null price or balance fails.
     */
    private fun hasEnoughBalance(): Boolean {
        val price = this.price
        val balance = this.balance
        return if (price != null && balance != null) {
            balance - price >= 0
        } else {
            false
        }
    }

    /**
     * The result is unused, and the isAdded check skips the dismiss if the fragment was already
     * removed.
     */
    private fun onSendGiftSuccess(result: SendGiftCallBack?) {
        if (!this@AppointmentGiftSendFragment.isAdded) return
        dismissAllowingStateLoss()
    }

    /**
     * Called on an instance, it builds a fresh fragment. The keys must match the reads in
     * onViewCreated, and the balance is stored under "gouLiangNum".
     */
    fun newInstance(chatRoomId: Long
                    , userId: String
                    , nickName: String
                    , avatar: String
                    , giftId: Int
                    , duration: Long
                    , balance: Long): AppointmentGiftSendFragment {
        val fragment = AppointmentGiftSendFragment()
        val data = Bundle()
        data.putLong("chatRoomId", chatRoomId)
        data.putString("userId", userId)
        data.putString("nickName", nickName)
        data.putString("avatar", avatar)
        data.putInt("giftId", giftId)
        data.putLong("gouLiangNum", balance)
        data.putLong("duration", duration)
        fragment.arguments = data
        return fragment
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Drops the title and clears the window background so only the inflated layout shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        return inflater.inflate(R.layout.fragment_appointment_gift_send, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        closeView = view.findViewById(R.id.iv_close)
        avatarView = view.findViewById(R.id.iv_avatar)
        nicknameView = view.findViewById(R.id.tv_nickname)
        descView = view.findViewById(R.id.tv_desc)
        giftImageView = view.findViewById(R.id.iv_gift)
        giftNameView = view.findViewById(R.id.tv_gift_name)
        giftGlView = view.findViewById(R.id.tv_gift_gl)
        sendGiftView = view.findViewById(R.id.tv_send_gift)

        closeView?.setOnClickListener(this)
        sendGiftView?.setOnClickListener(this)

        // Without arguments every field keeps its default, so price 0 and balance 0 still pass the
        // send check.
        if (arguments != null) {
            chatRoomId = arguments!!.getLong("chatRoomId", 0L)
            val nickName = arguments!!.getString("nickName")
            targetUserId = arguments!!.getString("userId")
            val avatar = arguments!!.getString("avatar")
            val id = arguments!!.getInt("giftId")
            giftId = id
            val duration = arguments!!.getLong("duration")
            balance = arguments!!.getLong("gouLiangNum")

            nicknameView?.text = nickName
            val values = ResUtil.getStringArray(R.array.appointment_duration_times)
            // Duration is a 1-based index into appointment_duration_times: duration 3 shows
            // values[2], while 0 or less shows "0".
            val time = if (duration > 0) {
                ValueOf.toString(values[(duration - 1).toInt()])
            } else {
                "0"
            }
            descView?.text = ResUtil.getString(R.string.chat_room_go_am, time)

            ImageRequestBuilder2.create().setUrl(avatar).setRoundAsCircle().setProgressive()
                    .setPlaceholder(ImageHelper.getInstance().getDefaultBigAvatar("0")).setRoundAsCircle()
                    .into(avatarView)

            // Looked up with the Int id converted to Long. A missing gift leaves the image, name
            // and price unset.
            val gift = GiftCache.getInstance().getGiftById(ValueOf.toLong(id))
            gift?.let {
                ImageRequestBuilder2.create().setUrl(it.sl_https).setRoundAsCircle()
                        .setPlaceholder(R.drawable.icon_gift_default).setRoundAsCircle()
                        .into(giftImageView)

                price = gift.gou_liang
                giftNameView?.text = gift.name
                giftGlView?.text = gift.gl_text
            }

        }
    }

    override fun onStart() {
        super.onStart()
        setupDialogSize()
    }

    /**
     * Full display width, content height, bottom gravity and the dialogFragmentAnim style.
     * activity!! throws if the fragment is detached.
     */
    fun setupDialogSize() {
        val dg = dialog
        if (null != dg) {
            val window = dg.window
            val dm = DisplayMetrics()
            val windowManager = activity!!.windowManager
            windowManager.defaultDisplay.getMetrics(dm)
            window!!.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.BOTTOM)
            window.setWindowAnimations(R.style.dialogFragmentAnim)
        }
    }

    /**
     * commitAllowingStateLoss lets showing after the host saved its state go through instead of
     * throwing IllegalStateException.
     */
    override fun show(manager: FragmentManager, tag: String) {
        val fragmentTransaction = manager.beginTransaction()
        fragmentTransaction.add(this, tag)
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
