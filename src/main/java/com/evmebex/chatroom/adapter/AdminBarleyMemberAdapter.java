/*
 * Binds each member of a chat room admin list to one row: avatar, an age and gender badge, the
 * nickname with a role icon, and optional VIP, nobility, plate and avatar-frame decorations.
 * convert casts every item to ChatRoomUserEntity, so the list must hold only that type. Clicks on
 * the admin button and the reject button are reported through the adapter's child click listener.
 * Whether the admin button shows depends on the row's role and on the current user's role from
 * ChatRoomManager.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class AdminBarleyMemberAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // A list item of any other type throws ClassCastException here.
        bindMember(baseViewHolder, (ChatRoomUserEntity) o);
    }

    public AdminBarleyMemberAdapter(@Nullable List data) {
        super(R.layout.item_admin_member, data);
    }


    protected void bindMember(BaseViewHolder baseViewHolder, ChatRoomUserEntity roomUserEntity) {
        // The first row gets rounded top corners and every other row plain white; both branches
        // are set because rows are recycled and would otherwise keep a background from an earlier
        // position.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            baseViewHolder.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }

        TextView tv_admin = baseViewHolder.getView(R.id.tv_admin);
        TextView tv_sex = baseViewHolder.getView(R.id.tv_sex);
        TextView tv_username = baseViewHolder.getView(R.id.tv_username);
        SimpleDraweeView draweeView = baseViewHolder.getView(R.id.iv_user_avatar);
        // The names as they stand: mNobleImageView holds the ivVip view and later gets the VIP
        // icon, while mVipImageView holds ivNobility and gets the nobility icon.
        ImageView mNobleImageView = (ImageView) baseViewHolder.getView(R.id.ivVip);
        ImageView mVipImageView = (ImageView) baseViewHolder.getView(R.id.ivNobility);
        tv_admin.setText(ResUtil.getString(mContext, R.string.admin_action));
        ImageRequestBuilder2.newBuilder().url(roomUserEntity.getAvatar()).userAvatar(roomUserEntity.getId(), roomUserEntity.getT())
                .into(draweeView);

        String age = roomUserEntity.getAge();
        // A null, empty or "0" age shows blank text; "23" shows "23".
        tv_sex.setText(StringUtils.isEmptyOrNullStr(age) ? "" : age.equals("0") ? "" : age);
        int dimens = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // With no age text the icon padding is 0, so the gender icon is not pushed aside by empty
        // space; otherwise it uses dp_3.
        tv_sex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) ? 0 : age.equals("0") ? 0 : dimens);
        // Gender "2" picks the woman icon and background; any other value, null included, gets the
        // male ones.
        EmptyViewHelper.setCompoundDrawable(mContext, tv_sex, "2".equals(roomUserEntity.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tv_sex.setBackgroundResource("2".equals(roomUserEntity.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        // Registers child clicks so the adapter's item child click listener receives taps on these
        // two views.
        baseViewHolder.addOnClickListener(R.id.tv_admin);
        baseViewHolder.addOnClickListener(R.id.ibReject);
        tv_username.setText(roomUserEntity.getNickname());

        // Reset to visible on every bind, because a recycled row may have had the button hidden.
        tv_admin.setVisibility(View.VISIBLE);
        // Role 2 gets the master icon and never shows the admin button; role 3 gets the compere
        // icon and hides the button only when the current user is also role 3; other roles clear
        // the icon with -1.
        switch (roomUserEntity.getRole()) {
            case 2:
                EmptyViewHelper.setCompoundDrawable(mContext, tv_username, R.drawable.chatroom_icon_master, 2);
                tv_admin.setVisibility(View.GONE);
                break;
            case 3:
                EmptyViewHelper.setCompoundDrawable(mContext, tv_username, R.drawable.chatroom_icon_compere, 2);
                if (ChatRoomManager.getInstance().getRole() == 3) {
                    tv_admin.setVisibility(View.GONE);
                }
                break;
            default:
                EmptyViewHelper.setCompoundDrawable(mContext, tv_username, -1, 2);
                break;
        }

        // The nobility icon shows only when decoration info exists and its id is nonzero;
        // otherwise it is GONE and takes no space.
        if (roomUserEntity.getDecorateInfo() != null &&
                roomUserEntity.getDecorateInfo().getNobilityIconId() != 0) {
            mVipImageView.setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(mVipImageView,
                    roomUserEntity.getDecorateInfo().getNobilityIconId(), roomUserEntity.getId());
        } else {
            mVipImageView.setVisibility(View.GONE);
        }

        if (roomUserEntity.getDecorateInfo() != null &&
                roomUserEntity.getDecorateInfo().getVipIconId() != 0) {
            mNobleImageView.setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(mNobleImageView,
                    roomUserEntity.getDecorateInfo().getVipIconId(), roomUserEntity.getId());
        } else {
            mNobleImageView.setVisibility(View.GONE);
        }

        // With no decoration info the plate id passed is 0; the user id is passed as a string.
        VipResourceRenderer.showResourceWithFallback((TextView) tv_username, roomUserEntity.getDecorateInfo() == null ? 0L : roomUserEntity.getDecorateInfo().getPlateId(),
                ValueOf.toString(roomUserEntity.getId()), "plate");

        // The avatar frame uses INVISIBLE rather than GONE, so it keeps its space around the
        // avatar when hidden.
        if (roomUserEntity.getDecorateInfo() != null &&
                roomUserEntity.getDecorateInfo().getAvatarFrameId() != 0) {
            ((ImageView) baseViewHolder.getView(R.id.ivVipCircle)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(baseViewHolder.getView(R.id.ivVipCircle),
                    roomUserEntity.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(roomUserEntity.getId()));
        } else {
            ((ImageView) baseViewHolder.getView(R.id.ivVipCircle)).setVisibility(View.INVISIBLE);
        }
    }
}
