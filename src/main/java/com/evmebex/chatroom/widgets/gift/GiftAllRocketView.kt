/*
 * Plays queued rocket-gift broadcasts one at a time for the room set by setRoomId. looperGift,
 * guarded by isRunning, polls GiftShowManager and builds highlighted banner text for
 * BannerRocketView. The banner's first and last callbacks play the in and out APNG on the master
 * view and fade the room-enter button in or out. When the out animation completes, the view hides
 * and 400 ms later clears isRunning. Nothing here polls again, so the next gift waits for another
 * looperGift call. setRoomId must come first: without a room id, looperGift sets isRunning without
 * polling, which blocks later calls until destroy.
 */
package com.evmebex.chatroom.widgets.gift

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.evmebex.analytics.EventTracker
import com.evmebex.android.lib.framework.SourceWapper
import com.evmebex.apng.apngimageview.ApngImageView
import com.evmebex.apng.config.AnimationConfig
import com.evmebex.apng.loader.AnimationListenerAdapter
import com.evmebex.apng.loader.ApngBuilder
import com.evmebex.apngview.ApngViewInfo
import com.evmebex.chatroom.R
import com.evmebex.chatroom.cmd.bean.ChatRoomRocketGiftBean
import com.evmebex.chatroom.gift.GiftShowManager
import com.evmebex.chatroom.manager.ChatRoomManager
import com.evmebex.chatroom.widgets.BannerRocketView

class GiftAllRocketView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var bgIV: ImageView? = null
    private var mContext: Context? = null
    /**
     * Called with the shown bean when the room-enter button is tapped for a gift from another
     * room.
     */
    private var clickListener: ((ChatRoomRocketGiftBean) -> Unit)? = null

    fun setClickListener(clickListener: ((ChatRoomRocketGiftBean) -> Unit)?) {
        this.clickListener = clickListener
    }

    init {
        mContext = context
        init(context)
    }

    private var mRoomId:Long? = null

    private fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift_all_rocket, this)
        mMasterView = findViewById(R.id.master_view)
        mBannerView = findViewById<BannerRocketView>(R.id.banner_view)
        mRoomEnter = findViewById<ImageView>(R.id.iv_room_enter)
        mMasterView.setVisibility(View.VISIBLE)
    }

    private lateinit var mMasterView:ApngImageView

    private lateinit var mRoomEnter:ImageView

    private lateinit var mBannerView: BannerRocketView

    /**
     * Plays the asset once. Completion ends the gift only for the out animation (isEnter false),
     * so the in animation's completion changes nothing. A stop from either animation hides the
     * views without clearing isRunning.
     */
    private fun attachGift(uri:String, isEnter:Boolean) {
        ApngBuilder
            .create()
            .setSource(uri)
            .setAutoPlay(true)
            .setLoopCount(1)
            .setScaleType(7)
            .into(mMasterView, object : AnimationListenerAdapter() {
                override fun onAnimationStart(apngDrawable: ApngViewInfo) {
                    super.onAnimationStart(apngDrawable)
                    onApngAnimationStart()
                }

                override fun onAnimationComplete(config: AnimationConfig?) {
                    super.onAnimationComplete(config)
                    if (!isEnter) {
                        onApngAnimationEnd(true)
                    }
                }

                override fun onAnimationStop(config: AnimationConfig?) {
                    super.onAnimationStop(config)
                    onApngAnimationEnd(false)
                }
            })
    }

    //渐入动画和监听
    private fun fadeIn(
        v: View,
        duration: Int,
        onAnimationStartCallBack: (() -> Unit)? = null
    ) {
        // Duration is in 40 ms units, so 8 runs the linear alpha fade from 0 to 1 for 320 ms. The
        // start callback fires through the AnimatorSet listener.
        val value = duration(duration)
        val anim = ObjectAnimator.ofFloat(v, "alpha", 0.0f, 1.0f)
        anim.duration = value
        val animatorSet = AnimatorSet()
        animatorSet.addListener(FadeInListener(onAnimationStartCallBack))
        anim.interpolator = LinearInterpolator()
        animatorSet.play(anim)
        animatorSet.start()
    }

    /**
     * Mirror of fadeIn, fading alpha from 1 to 0 over duration times 40 ms.
     */
    private fun fadeOut(
        v: View,
        duration: Int,
        onAnimationStartCallBack: (() -> Unit)? = null
    ) {
        val value = duration(duration)
        val anim = ObjectAnimator.ofFloat(v, "alpha", 1.0f, 0.0f)
        anim.duration = value
        val animatorSet = AnimatorSet()
        animatorSet.addListener(FadeOutListener(onAnimationStartCallBack))
        anim.interpolator = LinearInterpolator()
        animatorSet.play(anim)
        animatorSet.start()
    }

    private fun setInnerVisibility(view: View, visibility: Int) {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        view.visibility = visibility
    }

    /**
     * APNG callbacks can arrive while the activity is finishing or destroyed, so each view change
     * first checks that the context is a live Activity.
     */
    private fun onApngAnimationStart() {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        visibility = View.VISIBLE
    }

    /**
     * Hides the container, the room-enter button and the banner, and stops the banner. Only
     * isFinish true schedules finishedCurrentGift 400 ms later to clear isRunning.
     */
    private fun onApngAnimationEnd(isFinish:Boolean) {
        val activity = context as? Activity
        if (activity == null || activity.isFinishing || activity.isDestroyed) return
        visibility = INVISIBLE
        mRoomEnter.visibility = INVISIBLE
        mBannerView.visibility = INVISIBLE
        mBannerView.stopAnim()

        if (isFinish) {
            postDelayed({
                finishedCurrentGift()
            }, 400)

        }
    }

    private fun shutDown() {
        visibility = INVISIBLE
        isRunning = false
    }

    private fun finishedCurrentGift() {
        visibility = INVISIBLE
        isRunning = false
    }

    fun looperGift() {
        // Single-flight guard: while a gift is showing, repeat calls return without polling.
        if (isRunning) {
            return
        }
        isRunning = true
        mRoomId?.let {
            val roomGiftEntity = GiftShowManager.getInstance().pollRocketGift(it)
            // A null poll result goes to shutDown, which hides the view and clears isRunning.
            if (roomGiftEntity != null) {
                showGiftInfo(roomGiftEntity)
            }else {
                shutDown()
            }
        }
    }

    private fun showGiftInfo(entity: ChatRoomRocketGiftBean) {
        val content = entity.text
        val builder = SpannableStringBuilder(content)
        //是否高亮展示
        val lights = entity.highlight

        // Only the first occurrence of each highlight text is colored, and the color is hex
        // without the leading '#'. For example, "abc" with "FF0000" in "abc sent a rocket" turns
        // characters 0 to 3 red. A malformed color makes Color.parseColor throw
        // IllegalArgumentException.
        if (!lights.isNullOrEmpty()) {
            for ((text, color) in lights) {
                if (content.contains(text)) {
                    val sIndex = content.indexOf(text)
                    val eIndex = sIndex + text.length
                    builder.setSpan(ForegroundColorSpan(Color.parseColor("#"+color)), sIndex, eIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        mBannerView.setBannerListener(object :BannerRocketView.BannerListener {
            override fun onFirstApngPlay() {
                val source = SourceWapper.assets("chatroom_rocket_in.png")
                attachGift(source, true)
                fadeIn(mRoomEnter, 8)
            }
            override fun onLastApngPlay() {
                val source = SourceWapper.assets("chatroom_rocket_out.png")
                attachGift(source, false)
                fadeOut(mRoomEnter, 8)
            }

            override fun onPositionChanged(position: Int) {

            }

            override fun onScrollToBottom(isBottom: Boolean) {

            }

        })
        visibility = View.VISIBLE
        mRoomEnter.visibility = VISIBLE

        // Taps act only when the gift came from a different room than the current one: they track
        // "fulljump", pass the bean to clickListener, then hide and clear isRunning.
        mRoomEnter.setOnClickListener(object : OnClickListener{
            override fun onClick(v: View?) {
                if (ChatRoomManager.getInstance().roomId != entity.sendRoomId) {
                    EventTracker().setEventName("fulljump")
                        .addProperty("chatroomID", entity.sendRoomId).track()
                    clickListener?.invoke(entity)
                    onApngAnimationEnd(false)
                    this@GiftAllRocketView.shutDown()
                }
            }
        })

        // Width is read as-is and is 0 if the banner has not been laid out yet. A num of 0 is sent
        // as 1.
        val width = mBannerView.width
        mBannerView.enterAnim(builder, width, if (entity.num != 0) entity.num else 1)
    }

    fun setRoomId(roomId:Long) {
        this.mRoomId = roomId
    }

    /**
     * Public read, private write. It is set by looperGift and cleared only by shutDown and
     * finishedCurrentGift.
     */
    var isRunning = false
        private set

    fun destroy() {
        shutDown()
    }

    /**
     * Converts the 40 ms step count to milliseconds, e.g. 8 gives 320.
     */
    private fun duration(duration: Int):Long {
        val durartion = duration * 40L
        return durartion
    }
}
