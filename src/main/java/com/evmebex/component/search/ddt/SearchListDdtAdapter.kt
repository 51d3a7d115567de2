/*
 * Binds search result sections to RecyclerView rows through the library's sectioned, multi-type
 * adapter. The base class sends header sections to convertHead and item sections to convert, which
 * hand them to bindHeader and bindItem. bindItem switches on the row's view type, reads the
 * matching user, chat room, game or group object from the section's SearchData, and fills that
 * type's layout. Highlighted names pass through highlightText before display. Views that only some
 * rows use get their visibility set on every bind, since holders are reused.
 */
package com.evmebex.component.search.ddt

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
import com.evmebex.android.lib.framework.SourceWapper
import com.evmebex.android.lib.utils.DensityUtil
import com.evmebex.android.lib.utils.ResUtil
import com.evmebex.android.lib.utils.ValueOf
import com.evmebex.android.search.entity.GroupInfoBean
import com.evmebex.component.R
import com.evmebex.component.search.SearchSection
import com.evmebex.greendao.model.UserInfoBean
import com.evmebex.image.ImageLoader3
import com.evmebex.image.glide.LygImage
import com.evmebex.vip.decor.VipResourceRenderer

/**
 * Header rows use item_search_result_head, which is passed to the library base class. The sections
 * are the initial data and may be null.
 */
class SearchListDdtAdapter(sections: List<SearchSection>?) :
    BaseSectionMultiItemQuickAdapter<SearchSection, BaseViewHolder>(R.layout.item_search_result_head, sections) {
    init {
        // God and user rows share the user layout.
        addItemType(SearchSection.VIEW_TYPE_GOD, R.layout.item_search_result_user)
        addItemType(SearchSection.VIEW_TYPE_CHAT_ROOM, R.layout.item_search_result_chat_room)
        addItemType(SearchSection.VIEW_TYPE_PLAY_GAME, R.layout.item_search_result_play_game)
        addItemType(SearchSection.VIEW_TYPE_USER, R.layout.item_search_result_user)
        addItemType(SearchSection.VIEW_TYPE_GROUP, R.layout.item_search_result_group)
    }

    /**
     * Called by the base adapter for non-header rows; the item can be null, and bindItem then
     * binds nothing.
     */
    override fun convert(helper: BaseViewHolder, item: SearchSection?) {
        bindItem(helper, item)
    }

    override fun convertHead(helper: BaseViewHolder, section: SearchSection) {
        bindHeader(helper, section)
    }

    /**
     * Shows the read-more view only when the section's more count is nonzero, with moreTitle as
     * its text. A null searchTitle compares unequal to 0, so that case also takes the visible
     * branch. Both branches set visibility because views are reused across rows.
     */
    protected fun bindHeader(helper: BaseViewHolder?, section: SearchSection?) {
        if (helper != null && section != null) {
            helper.setText(R.id.tvTitle, section.header)
            if (section.searchTitle?.getMore() == 0) {
                helper.getView<TextView>(R.id.tvReadMore).visibility = View.GONE
            } else {
                helper.getView<TextView>(R.id.tvReadMore).apply {
                    visibility = View.VISIBLE
                    text = section.searchTitle?.getMoreTitle()
                }
            }
        }
    }

    /**
     * Binds by the holder's view type, which comes from SearchSection.getItemType. Each branch
     * reads one field of the SearchData. If that field is null, return leaves the whole method and
     * the row keeps whatever it showed before. View types with no branch bind nothing.
     */
    protected fun bindItem(helper: BaseViewHolder, section: SearchSection?) {
        if (section != null && section.t != null) {
            when (helper.itemViewType) {
                SearchSection.VIEW_TYPE_GOD, SearchSection.VIEW_TYPE_USER -> {
                    with(section.t.user ?: return) {
                        LygImage.loadUrl(avatar).withUserId(ValueOf.toLong(user_id))
                            .into(helper.getView<ImageView>(R.id.ivAvatar))
                        LygImage.loadUrl(user_label).into(helper.getView<ImageView>(R.id.ivAvatarLabel))

                        // All three badges are hidden first, so a recycled row never keeps badges
                        // from its previous user; the code below reveals only those that apply.
                        helper.getView<ImageView>(R.id.ivSex).visibility = View.GONE
                        helper.getView<ImageView>(R.id.ivVip).visibility = View.GONE
                        helper.getView<ImageView>(R.id.ivNobility).visibility = View.GONE
                        // Genders other than these two constants leave ivSex hidden.
                        when(gender){
                            UserInfoBean.USER_SEX_BOY->{
                                helper.getView<ImageView>(R.id.ivSex).visibility = View.VISIBLE
                                LygImage.loadResource(R.drawable.icon_gender_boy).into(helper.getView<ImageView>(
                                    R.id.ivSex))
                            }
                            UserInfoBean.USER_SEX_GIRL->{
                                helper.getView<ImageView>(R.id.ivSex).visibility = View.VISIBLE
                                LygImage.loadResource(R.drawable.icon_gender_girl).into(helper.getView<ImageView>(
                                    R.id.ivSex))
                            }
                        }
                        // A null icon id becomes 0L, and 0 keeps its badge hidden. For example,
                        // vipIconId 5 with nobilityIconId null shows only ivVip.
                        if(decorateInfo != null){
                            var vipIcon = this.decorateInfo?.vipIconId?.toLong() ?: 0L
                            var nobilityIconId = this.decorateInfo?.nobilityIconId?.toLong() ?: 0L
                            if(vipIcon != 0L){
                                helper.getView<ImageView>(R.id.ivVip).visibility = View.VISIBLE
                                VipResourceRenderer.showResourceSimple(
                                    helper.getView<ImageView>(R.id.ivVip),
                                    vipIcon,
                                    ValueOf.toString(user_id)
                                )
                            }
                            if(nobilityIconId != 0L){
                                helper.getView<ImageView>(R.id.ivNobility).visibility = View.VISIBLE;
                                VipResourceRenderer.showResourceSimple(
                                    helper.getView<ImageView>(R.id.ivNobility),
                                    nobilityIconId,
                                    ValueOf.toString(user_id)
                                );
                            }
                        }


                        // A null highlighted name becomes an empty string, which gives an empty
                        // title rather than the literal text null.
                        helper.setText(
                            R.id.tvTitlePrimary,
                            (name_hl ?: "").highlightText()
                        )
                        helper.setText(
                            R.id.tvTitleAccent,
                            " " + helper.itemView.context.getString(R.string.a_0128) + (gouhao_hl ?: "").highlightText()
                        )
                        // fans_num fills the format argument of search_fans_num, after a leading
                        // space.
                        helper.setText(R.id.tvFansCount, " " + ResUtil.getString(R.string.search_fans_num, fans_num))

                        // God and user rows share a layout, so the order count is shown and styled
                        // only for gods and hidden otherwise.
                        if (helper.itemViewType == SearchSection.VIEW_TYPE_GOD) {
                            helper.getView<TextView>(R.id.tvOrderCount).apply {
                                visibility = View.VISIBLE
                                // Padding is 5dp horizontally and 2dp vertically, converted to
                                // pixels by dp2px.
                                setPadding(
                                    DensityUtil.dp2px(5f),
                                    DensityUtil.dp2px(2f),
                                    DensityUtil.dp2px(5f),
                                    DensityUtil.dp2px(2f)
                                )
                                text = ResUtil.getString(R.string.a_2485, orderNum)
                                // A new GradientDrawable is built on each bind to give a solid
                                // fill with 3dp rounded corners as the badge background.
                                val mShape = GradientDrawable()
                                mShape.setColor(Color.parseColor("#1AFF6767"))
                                mShape.cornerRadius = DensityUtil.dp2px(3f).toFloat()
                                background = mShape
                            }


                        } else {
                            helper.getView<TextView>(R.id.tvOrderCount).apply {
                                visibility = View.GONE
                            }
                        }

                    }
                }
                SearchSection.VIEW_TYPE_CHAT_ROOM -> with(
                    section.t.chatRoom ?: return
                ) {
                    // The room image is circle-cropped as the avatar; the tag view shows the
                    // room's tag image.
                    LygImage.loadUrl(img).apply().circleCrop().placeholder(R.drawable.default_avatar).build()
                        .into(helper.getView<ImageView>(R.id.ivAvatar))
                    LygImage.loadUrl(tagUrl).into(helper.getView<ImageView>(R.id.ivTag))
                    // The hot icon comes from a bundled asset path built by SourceWapper.assets
                    // and is fitted inside ivHot without cropping.
                    LygImage.loadUrl(SourceWapper.assets("chatroom_hot_fire.webp"))
                        .scaleType(ImageView.ScaleType.FIT_CENTER)
                        .into(helper.getView<ImageView>(R.id.ivHot))
                    helper.setText(
                        R.id.tvTitlePrimary,
                        (nameHl ?: "").highlightText()
                    )
                    // baseHeat is set as given, without highlighting.
                    helper.setText(
                        R.id.tvHotChatCount,
                        baseHeat
                    )
                }
                SearchSection.VIEW_TYPE_PLAY_GAME -> with(
                    section.t.game ?: return
                ) {
                    // Game icons get the same circle crop and placeholder as chat room images.
                    LygImage.loadUrl(gameIcon).apply().circleCrop().placeholder(R.drawable.default_avatar).build()
                        .into(helper.getView<ImageView>(R.id.ivAvatar))
                    helper.setText(
                        R.id.tvTitlePrimary,
                        (nameHl ?: "").highlightText()
                    )
                    helper.setText(
                        R.id.tvTitleAccent,
                        godCountStr
                    )
                }
                SearchSection.VIEW_TYPE_GROUP -> {
                    // As in the other branches, group rows return early when the item has no
                    // group.
                    val bean: GroupInfoBean = section.t?.group ?: return
                    // The loader receives the group id and the update time as text, with
                    // default_avatar for both drawable arguments.
                    ImageLoader3.getInstance().loadGroupAvatar(
                        helper.getView<ImageView>(R.id.ivAvatar),
                        bean.group_id,
                        bean.update_time.toString(),
                        R.drawable.default_avatar,
                        R.drawable.default_avatar
                    )
                    helper.setText(R.id.tvTitlePrimary, (bean.name_hl ?: "").highlightText())
                    // The id line joins the a_0164 string and the id with a colon; group_id 123
                    // gives that string followed by :123.
                    helper.setText(R.id.tvGroupId, "${ResUtil.getString(R.string.a_0164)}:${bean.group_id}")
                }
            }
        }
    }

    /**
     * Turns the custom highlight tags into font tags with a fixed color, then parses the result as
     * HTML. For example, x<lyg-hl>ab</lyg-hl> yields x followed by ab in that color. The
     * two-argument fromHtml exists only from API 24 (N), so older devices use the one-argument
     * form.
     */
    private fun String.highlightText(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                replace("<lyg-hl>", "<font color=\"#209E89\">").replace(
                    "</lyg-hl>",
                    "</font>"
                ), Html.FROM_HTML_MODE_LEGACY
            )
        } else {
            Html.fromHtml(
                replace("<lyg-hl>", "<font color=\"#209E89\">").replace(
                    "</lyg-hl>",
                    "</font>"
                )
            )
        }
    }
}
