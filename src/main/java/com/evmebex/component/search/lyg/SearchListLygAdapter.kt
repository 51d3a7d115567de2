/*
 * Binds search results into a sectioned list where section headers show a title and an optional
 * read-more label, and each entry is drawn by one of five view types registered in init. convert
 * and convertHead only forward to bindItemContent and setHeaderContent. bindItemContent picks the
 * sub-object (user, game, chatRoom or group) that matches the row's view type and fills that
 * layout's views. Highlight markers in names and numbers become coloured text through
 * toHighlightedSpanned before they are set on TextViews.
 */
package com.evmebex.component.search.lyg

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseSectionMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evmebex.android.lib.utils.DensityUtil
import com.evmebex.android.lib.utils.ResUtil
import com.evmebex.android.lib.utils.ValueOf
import com.evmebex.component.R
import com.evmebex.component.search.SearchSection
import com.evmebex.greendao.model.UserInfoBean
import com.evmebex.image.ImageLoader3
import com.evmebex.image.glide.LygImage
import com.evmebex.vip.decor.VipResourceRenderer

/**
 * The same sections list goes to the base adapter, which draws header rows with
 * item_search_result_head.
 */
class SearchListLygAdapter(private val sections: List<SearchSection>?) : BaseSectionMultiItemQuickAdapter<SearchSection, BaseViewHolder>(R.layout.item_search_result_head, sections) {
    init {
        // Types 1 and 4 share the user layout, and bindItemContent tells them apart only by
        // whether the order count is shown.
        addItemType(3, R.layout.item_search_result_play_game)
        addItemType(1, R.layout.item_search_result_user)
        addItemType(2, R.layout.item_search_result_chat_room)
        addItemType(4, R.layout.item_search_result_user)
        addItemType(5, R.layout.item_search_result_group)
    }

    override fun convert(helper: BaseViewHolder, item: SearchSection?) {
        bindItemContent(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder?, sectionReference: SearchSection?) {
        setHeaderContent(helper, sectionReference)
    }

    /**
     * The read-more label is hidden only when searchTitle exists and getMore() returns 0; a null
     * searchTitle takes the else branch, which shows the label with null text.
     */
    protected fun setHeaderContent(helper: BaseViewHolder?, sectionReference: SearchSection?) {
        if (helper == null || sectionReference == null) return
        helper.setText(R.id.tvTitle, sectionReference.header)
        val searchTitle = sectionReference.searchTitle
        if (searchTitle != null && searchTitle.getMore() == 0) {
            helper.getView<TextView>(R.id.tvReadMore).visibility = View.GONE
        } else {
            val tvViewReadMore = helper.getView<TextView>(R.id.tvReadMore)
            tvViewReadMore.visibility = View.VISIBLE
            tvViewReadMore.text = sectionReference.searchTitle?.getMoreTitle()
        }
    }

    protected fun bindItemContent(helper: BaseViewHolder, sectionReference: SearchSection?) {
        if (sectionReference == null) return
        // Returns without binding when the entry or its payload is null, and each branch below
        // returns the same way when its sub-object is null.
        val objSource = sectionReference.t ?: return
        when (helper.itemViewType) {
            // user layout
            1, 4 -> {
                val user = objSource.user ?: return
                LygImage.loadUrl(user.avatar).withUserId(ValueOf.toLong(user.user_id)).into(helper.getView<View>(R.id.ivAvatar) as ImageView)
                // After the label loads, the three badge views are hidden first so a recycled row
                // keeps none from a previous user; the checks below turn back on only the ones
                // that apply.
                LygImage.loadUrl(user.user_label).into(helper.getView<View>(R.id.ivAvatarLabel) as ImageView)
                (helper.getView<View>(R.id.ivSex) as ImageView).visibility = View.GONE
                (helper.getView<View>(R.id.ivVip) as ImageView).visibility = View.GONE
                (helper.getView<View>(R.id.ivNobility) as ImageView).visibility = View.GONE

                // Genders other than the two constants leave ivSex hidden.
                val sex = user.gender
                // 性别
                if (sex == UserInfoBean.USER_SEX_BOY) {
                    (helper.getView<View>(R.id.ivSex) as ImageView).visibility = View.VISIBLE
                    LygImage.loadResource(R.drawable.icon_gender_boy_high).into(
                        helper.getView<View>(R.id.ivSex) as ImageView)
                } else if (sex == UserInfoBean.USER_SEX_GIRL) {
                    (helper.getView<View>(R.id.ivSex) as ImageView).visibility = View.VISIBLE
                    LygImage.loadResource(R.drawable.icon_gender_girl_high).into(
                        helper.getView<View>(R.id.ivSex) as ImageView)
                }

                // 装饰信息
                if (user.decorateInfo != null) {
                    // A missing decorateInfo or icon id falls back to 0, and 0 keeps the badge
                    // hidden; otherwise the id is added to user_id to form the third argument of
                    // showResourceSimple.
                    val vipId = user.decorateInfo?.vipIconId?.toLong() ?: 0L
                    val nobilityId = user.decorateInfo?.nobilityIconId?.toLong() ?: 0L
                    if (vipId != 0L) {
                        (helper.getView<View>(R.id.ivVip) as ImageView).visibility = View.VISIBLE
                        VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip), vipId,
                            user.user_id + vipId)
                    } else {
                        (helper.getView<View>(R.id.ivVip) as ImageView).visibility = View.GONE
                    }

                    if (nobilityId != 0L) {
                        (helper.getView<View>(R.id.ivNobility) as ImageView).visibility = View.VISIBLE
                        VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility),
                            nobilityId, user.user_id + nobilityId)
                    } else {
                        (helper.getView<View>(R.id.ivNobility) as ImageView).visibility = View.GONE
                    }
                } else {
                    (helper.getView<View>(R.id.ivVip) as ImageView).visibility = View.GONE
                    (helper.getView<View>(R.id.ivNobility) as ImageView).visibility = View.GONE
                }

                helper.setText(R.id.tvTitlePrimary, toHighlightedSpanned(user.name_hl ?: ""))
                helper.setText(R.id.tvTitleAccent,
                    " ${helper.itemView.context.getString(R.string.a_0128)}" + toHighlightedSpanned(
                        user.gouhao_hl ?: ""))

                helper.setText(R.id.tvFansCount,
                    " " + ResUtil.getString(R.string.search_fans_num, user.fans_num))

                // 点单数
                if (helper.itemViewType == 1) {
                    val tvOrderCount = helper.getView<TextView>(R.id.tvOrderCount)
                    tvOrderCount.visibility = View.VISIBLE
                    tvOrderCount.setPadding(DensityUtil.dp2px(5f), DensityUtil.dp2px(2f),
                        DensityUtil.dp2px(5f), DensityUtil.dp2px(2f))
                    tvOrderCount.text = ResUtil.getString(R.string.a_2485, user.orderNum)
                    val drawable = GradientDrawable()
                    drawable.setColor(Color.parseColor("#1AFF6767"))
                    drawable.cornerRadius = DensityUtil.dp2px(3f).toFloat()
                    tvOrderCount.background = drawable
                } else {
                    (helper.getView<View>(R.id.tvOrderCount) as TextView).visibility = View.GONE
                }
            }
            // play game layout
            3 -> {
                val game = objSource.game ?: return
                // default_avatar shows while the icon loads, and the image is centre-cropped with
                // animation disabled.
                LygImage.loadUrl(game.gameIcon).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).dontAnimate().into(
                    helper.getView<View>(R.id.ivAvatar) as ImageView)
                helper.setText(R.id.tvTitlePrimary, toHighlightedSpanned(game.nameHl ?: ""))
                // godCountStr is set as plain text without highlight processing.
                helper.setText(R.id.tvTitleAccent, game.godCountStr)
            }
            // chat room layout
            2 -> {
                val room = objSource.chatRoom ?: return
                LygImage.loadUrl(room.img).dontAnimate().centerCrop().placeholder(R.drawable.default_avatar).dontAnimate().into(
                    helper.getView<View>(R.id.ivAvatar) as ImageView)
                LygImage.loadUrl(room.tagUrl).into(helper.getView<View>(R.id.ivTag) as ImageView)
                helper.setText(R.id.tvTitlePrimary, toHighlightedSpanned(room.nameHl ?: ""))
                helper.setText(R.id.tvHotChatCount, room.baseHeat)
            }
            // group layout
            5 -> {
                val group = objSource.group ?: return
                // The group avatar comes from ImageLoader3 by group_id, with update_time passed as
                // a string and default_avatar given for both drawable arguments.
                ImageLoader3.getInstance().loadGroupAvatar(helper.getView<View>(R.id.ivAvatar) as ImageView, group.group_id,
                    group.update_time.toString(), R.drawable.default_avatar, R.drawable.default_avatar)
                helper.setText(R.id.tvTitlePrimary, toHighlightedSpanned(group.name_hl ?: ""))
                helper.setText(R.id.tvGroupId,
                    ResUtil.getString(R.string.a_0164) + ":" + toHighlightedSpanned(
                        group.gouhao_hl ?: ""))
            }
        }
    }

    /**
     * Turns each <lyg-hl> and </lyg-hl> marker into an opening or closing font tag with colour
     * #FF93B2, then parses the result as HTML, so a null input gives an empty Spanned. For
     * example, ab<lyg-hl>c</lyg-hl> becomes ab<font color="#FF93B2">c</font>, which shows "abc"
     * with only "c" coloured. Any other HTML in the text, such as &amp;, is interpreted as well.
     */
    private fun toHighlightedSpanned(str: String?): Spanned {
        val text = str.orEmpty()
            .replace("<lyg-hl>", "<font color=\"#FF93B2\">")
            .replace("</lyg-hl>", "</font>")
        // FROM_HTML_MODE_LEGACY needs API 24, so older releases use the single-argument form.
        return if (Build.VERSION.SDK_INT >= 24) {
            Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(text)
        }
    }
}
