/*
 * Binds weekly ranking rows from WeeklyRankUser items into the item_cur_week_rank layout, and
 * rankType switches each row between a room style and a user style. convert only casts each item
 * and hands it to convertUser. convertUser picks the rank badge from the holder's layout position.
 * It then fills either the room's title, gift count and avatar, or the user's name, gift text,
 * badges, age, gender and bordered avatar. rankType is a field read on every bind, so rows bound
 * before setRankType changes it keep the old style until they are bound again.
 */
package com.evmebex.chatroom.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DensityUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.WeeklyRankUser;
import com.evmebex.chatroom.entity.WeeklyRoomInfo;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.vip.decor.VipResourceRenderer;

import java.util.List;

public class CurWeekRankAdapter extends BaseQuickAdapter {

    /**
     * Selects the row style: 3 shows room rows. 1 and 2 show user rows whose gift text uses the
     * send or receive string. Any other value shows user rows whose tvReceive2 text is not set on
     * that bind.
     */
    private int rankType;

    public void setRankType(int rankType) {
        this.rankType = rankType;
    }

    /**
     * data is an untyped list; every element must be a WeeklyRankUser, or the cast in convert
     * throws ClassCastException.
     */
    public CurWeekRankAdapter(@Nullable List data) {
        super(R.layout.item_cur_week_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertUser(helper, (WeeklyRankUser) item);
    }

    /**
     * A null item leaves every view of the recycled holder as it was last bound.
     */
    protected void convertUser(BaseViewHolder helper, WeeklyRankUser item) {

        TextView tvPosition = helper.getView(R.id.tvPosition);
        SimpleDraweeView userHead = helper.getView(R.id.userHead);
        TextView tvUsername = helper.getView(R.id.tv_username);
        RelativeLayout relSex = helper.getView(R.id.mRel_sex);
        TextView tvAge = helper.getView(R.id.tv_age);
        ImageView imgSex = helper.getView(R.id.img_sex);
        TextView tvReceive = helper.getView(R.id.tv_recive);
        ImageView ivVip = helper.getView(R.id.ivVip);
        ImageView ivNobility = helper.getView(R.id.ivNobility);
        TextView tvEnter = helper.getView(R.id.tvEnter);
        TextView tvReceive2 = helper.getView(R.id.tv_recive_2);
        // The layout position is used directly as the displayed rank. For example, position 5
        // takes the default badge, the text "5" and a transparent avatar border. Position 0 would
        // also take the default branch and show "0".
        int layoutPosition = helper.getLayoutPosition();
        if (item != null) {
            // Gold is the default border color; only position 1 keeps it, and every other position
            // replaces it below.
            int userHeadColor = ResUtil.getColor(R.color.color_ffb103);
            if (layoutPosition == 1) {
                tvPosition.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_rank_1));
                // Clearing the text matters on recycled holders, where a bind at a deeper position
                // left a number over the medal drawable.
                tvPosition.setText("");
            } else if (layoutPosition == 2) {
                userHeadColor = ResUtil.getColor(R.color.color_91aaff);
                tvPosition.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_rank_2));
                tvPosition.setText("");
            } else if (layoutPosition == 3) {
                userHeadColor = ResUtil.getColor(R.color.color_f5886f);
                tvPosition.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_rank_3));
                tvPosition.setText("");
            } else {
                userHeadColor = ResUtil.getColor(R.color.transparent);
                tvPosition.setBackground(ResUtil.getDrawable(R.drawable.ic_weekly_rank_default));
                tvPosition.setText(ValueOf.toString(layoutPosition));
            }
            // Registers userHead as a child click target, so taps reach the adapter's item-child
            // click callback instead of the row click.
            helper.addOnClickListener(R.id.userHead);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvUsername.getLayoutParams();
            // The name margin is reset to 10dp left and 13dp top on every bind. The getMystery()
            // == 1 branch pushes the name down to 24dp, and a recycled holder would otherwise keep
            // that offset.
            layoutParams.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(13), 0, 0);

            // Room row: shows the room title, the received-gift text and the enter button, and
            // hides the sex, VIP and nobility badges.
            if (rankType == 3) {
                tvReceive.setVisibility(View.VISIBLE);
                relSex.setVisibility(View.GONE);
                ivVip.setVisibility(View.GONE);
                ivNobility.setVisibility(View.GONE);
                tvEnter.setVisibility(View.VISIBLE);
                tvReceive2.setVisibility(View.GONE);
                // tvEnter taps go to the same child-click callback as userHead.
                helper.addOnClickListener(R.id.tvEnter);

                WeeklyRoomInfo roomInfo = item.getRoomInfo();
                if (roomInfo != null) {
                    tvUsername.setText(roomInfo.getTitle());
                    // The gift count is formatted into the chat_room_weekly_recive string
                    // resource.
                    tvReceive.setText(ResUtil.getString(R.string.chat_room_weekly_recive, item.getGiftCount()));

                    // An empty avatar loads the bundled default_avatar resource through the same
                    // pipeline, so the circle crop still applies; no border is drawn for room
                    // rows.
                    if (!StringUtils.isEmpty(roomInfo.getAvatar())) {
                        ImageRequestBuilder2.create()
                                .url(roomInfo.getAvatar())
                                .options()
                                .circle()
                                .placeholder(R.drawable.default_avatar)
                                .failure(R.drawable.default_avatar)
                                .fadeDuration(0)
                                .build()
                                .into(userHead);
                    } else {
                        ImageRequestBuilder2.create()
                                .url(SourceWapper.res(R.drawable.default_avatar))
                                .options()
                                .circle()
                                .build()
                                .into(userHead);
                    }
                } else {
                    // Without room info only the visibility of the optional views is reset; the
                    // title and avatar views are not touched on this path.
                    tvReceive.setVisibility(View.GONE);
                    relSex.setVisibility(View.GONE);
                    ivVip.setVisibility(View.GONE);
                    ivNobility.setVisibility(View.GONE);
                    tvEnter.setVisibility(View.GONE);
                    tvReceive2.setVisibility(View.GONE);
                }
            } else {
                // User row: the badges start visible and are narrowed below for each user.
                tvReceive.setVisibility(View.GONE);
                relSex.setVisibility(View.VISIBLE);
                ivVip.setVisibility(View.VISIBLE);
                ivNobility.setVisibility(View.VISIBLE);
                tvEnter.setVisibility(View.GONE);
                tvReceive2.setVisibility(View.VISIBLE);
                UserInfoBean userInfo = item.getUserInfo();
                if (userInfo != null) {
                    tvUsername.setText(userInfo.getUsername());
                    // The same gift count goes into the send string for type 1 and the receive
                    // string for type 2.
                    if (rankType == 1) {
                        tvReceive2.setText(ResUtil.getString(R.string.chat_room_weekly_send, item.getGiftCount()));
                    } else if (rankType == 2) {
                        tvReceive2.setText(ResUtil.getString(R.string.chat_room_weekly_recive, item.getGiftCount()));
                    }
                    // When getMystery() is 1, the badges are hidden, the avatar border becomes
                    // transparent and the name moves down to a 24dp top margin.
                    if (userInfo.getMystery() == 1) {
                        relSex.setVisibility(View.GONE);
                        ivVip.setVisibility(View.GONE);
                        ivNobility.setVisibility(View.GONE);
                        userHeadColor = ResUtil.getColor(R.color.transparent);
                        layoutParams.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(24), 0, 0);
                    } else {
                        layoutParams.setMargins(DensityUtil.dip2px(10), DensityUtil.dip2px(13), 0, 0);
                        relSex.setVisibility(View.VISIBLE);
                        ivVip.setVisibility(View.VISIBLE);
                        ivNobility.setVisibility(View.VISIBLE);

                        // VIP and nobility icons show only for a non-zero icon id; the renderer
                        // receives that id together with the user id as a string.
                        if (userInfo != null && userInfo.getDecorateInfo() != null && userInfo.getDecorateInfo().getVipIconId() != 0) {
                            ivVip.setVisibility(View.VISIBLE);
                            VipResourceRenderer.showResourceSimple(ivVip, userInfo.getDecorateInfo().getVipIconId(), ValueOf.toString(userInfo.getUser_id()));
                        } else {
                            ivVip.setVisibility(View.GONE);
                        }

                        if (userInfo != null && userInfo.getDecorateInfo() != null && userInfo.getDecorateInfo().getNobilityIconId() != 0) {
                            ivNobility.setVisibility(View.VISIBLE);
                            VipResourceRenderer.showResourceSimple(ivNobility, userInfo.getDecorateInfo().getNobilityIconId(), ValueOf.toString(userInfo.getUser_id()));
                        } else {
                            ivNobility.setVisibility(View.GONE);
                        }

                        // Age shows only when it is neither empty nor "0". For example, "" or "0"
                        // hides tvAge, while "22" shows it.
                        String user_age = userInfo.getUser_age();
                        if (!TextUtils.isEmpty(user_age)) {
                            if (!user_age.equals("0")) {
                                tvAge.setText(user_age);
                                tvAge.setVisibility(View.VISIBLE);
                            } else {
                                tvAge.setVisibility(View.GONE);
                            }
                        } else {
                            tvAge.setVisibility(View.GONE);
                        }

                        // Gender 1 and 2 pick the male or female icon and background; any other
                        // value hides the sex badge.
                        int mGender = userInfo.getGender();
                        if (mGender == 1) {
                            relSex.setVisibility(View.VISIBLE);
                            Drawable drawableImgSex = ResUtil.getDrawable(R.drawable.icon_chatroom_user_male);
                            Drawable drawableMaleBg = ResUtil.getDrawable(R.drawable.chat_room_male_bg);
                            imgSex.setImageDrawable(drawableImgSex);
                            relSex.setBackground(drawableMaleBg);
                        } else if (mGender == 2) {
                            relSex.setVisibility(View.VISIBLE);
                            Drawable drawableImgSex = ResUtil.getDrawable(R.drawable.icon_chatroom_user_female);
                            Drawable drawableFemaleBg = ResUtil.getDrawable(R.drawable.chat_room_woman_bg);
                            imgSex.setImageDrawable(drawableImgSex);
                            relSex.setBackground(drawableFemaleBg);
                        } else {
                            relSex.setVisibility(View.GONE);
                        }
                    }

                    String avatar = userInfo.getAvatar();
                    String userId = userInfo.getUser_id();
                    String update_time = userInfo.getUpdate_time();
                    // Falls back to the default avatar when the avatar fails isEmptyOrNullStr or
                    // the user id is empty. Both branches draw a 1dp ring in userHeadColor: the
                    // rank color for positions 1 to 3, and transparent for other positions and for
                    // getMystery() rows.
                    if (StringUtils.isEmptyOrNullStr(avatar) || StringUtils.isEmpty(userId)) {
                        ImageRequestBuilder2.create()
                                .url(SourceWapper.res(R.drawable.default_avatar))
                                .options()
                                .circle()
                                .borderWidth(DensityUtil.dip2px(1))
                                .borderColor(userHeadColor)
                                .build()
                                .into(userHead);
                    } else {
                        // Loads the remote avatar, passing the user id and update_time to
                        // cacheKey; default_avatar serves as placeholder and failure image.
                        ImageRequestBuilder2.create()
                                .url(avatar)
                                .cacheKey(userId, update_time)
                                .options()
                                .circle()
                                .borderWidth(DensityUtil.dip2px(1))
                                .borderColor(userHeadColor)
                                .placeholder(R.drawable.default_avatar)
                                .failure(R.drawable.default_avatar)
                                .build()
                                .into(userHead);
                    }
                } else {
                    // Without user info only the visibility of the optional views is reset; the
                    // name text and avatar keep what an earlier bind set.
                    tvReceive.setVisibility(View.GONE);
                    relSex.setVisibility(View.GONE);
                    ivVip.setVisibility(View.GONE);
                    ivNobility.setVisibility(View.GONE);
                    tvEnter.setVisibility(View.GONE);
                    tvReceive2.setVisibility(View.GONE);
                }
            }
        }
    }
}
