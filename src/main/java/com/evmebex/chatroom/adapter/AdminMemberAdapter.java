/*
 * Binds each member of a room management list to one row with avatar, age and gender badge,
 * nickname, role badge, VIP, nobility, plate and frame decorations, plus an admin button and a
 * hug-seat button. The visibility of the two buttons is set in stages: both are reset to visible,
 * the row's role adjusts them, and later checks on the current user's role, seat state, identity
 * and template override what came before. Because later stages win, moving or reordering them
 * changes which buttons a user sees. Taps on both buttons reach the adapter's child click
 * listener.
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
import com.evmebex.base.config.UserStore;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.helper.RoomUiHelper;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class AdminMemberAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // A list item of any other type throws ClassCastException here.
        bindMember(baseViewHolder, (ChatRoomUserEntity) o);
    }

    public AdminMemberAdapter(@Nullable List data) {
        super(R.layout.item_manage_member, data);
    }


    protected void bindMember(BaseViewHolder baseViewHolder, ChatRoomUserEntity roomUserEntity) {
        // The first row gets rounded top corners and every other row plain white; both are set
        // because recycled rows would otherwise keep an earlier background.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            baseViewHolder.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }

        TextView tv_admin = baseViewHolder.getView(R.id.tv_admin);
        TextView tvHugSeat = baseViewHolder.getView(R.id.tvHugSeat);
        TextView tv_sex = baseViewHolder.getView(R.id.tv_sex);
        TextView tv_username = baseViewHolder.getView(R.id.tv_username);
        SimpleDraweeView draweeView = baseViewHolder.getView(R.id.iv_user_avatar);
        ImageView vipImageView = (ImageView) baseViewHolder.getView(R.id.ivVip);

        // The VIP icon shows only when decoration info exists and its id is nonzero; GONE
        // otherwise so it takes no space.
        if (roomUserEntity.getDecorateInfo() != null &&
                roomUserEntity.getDecorateInfo().getVipIconId() != 0) {
            vipImageView.setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(vipImageView,
                    roomUserEntity.getDecorateInfo().getVipIconId(), roomUserEntity.getId());
        } else {
            vipImageView.setVisibility(View.GONE);
        }

        ImageView nobleImageView = (ImageView) baseViewHolder.getView(R.id.ivNobility);
        if (roomUserEntity.getDecorateInfo() != null &&
                roomUserEntity.getDecorateInfo().getNobilityIconId() != 0) {
            nobleImageView.setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(nobleImageView,
                    roomUserEntity.getDecorateInfo().getNobilityIconId(), roomUserEntity.getId());
        } else {
            nobleImageView.setVisibility(View.GONE);
        }

        ImageRequestBuilder2.newBuilder().url(roomUserEntity.getAvatar()).userAvatar(roomUserEntity.getId(), roomUserEntity.getT())
                .into(draweeView);

        String age = roomUserEntity.getAge();
        // A null, empty or "0" age shows blank text, and the next line drops the icon padding to 0
        // in the same cases.
        tv_sex.setText(StringUtils.isEmptyOrNullStr(age) ? "" : age.equals("0") ? "" : age);
        int dimens = ResUtil.getDimens(mContext, R.dimen.dp_3);
        tv_sex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) ? 0 : age.equals("0") ? 0 : dimens);
        // Gender "2" picks the woman icon and background; any other value, null included, gets the
        // male ones.
        EmptyViewHelper.setCompoundDrawable(mContext, tv_sex, "2".equals(roomUserEntity.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        tv_sex.setBackgroundResource("2".equals(roomUserEntity.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        baseViewHolder.addOnClickListener(R.id.tv_admin);
        baseViewHolder.addOnClickListener(R.id.tvHugSeat);
        tv_username.setText(roomUserEntity.getNickname());

        // Both buttons are reset to visible on each bind, because recycled rows may carry hidden
        // state.
        tv_admin.setVisibility(View.VISIBLE);
        tvHugSeat.setVisibility(View.VISIBLE);
        // Role 2 hides both buttons; role 3 keeps the admin button unless the current user is also
        // role 3; role 4 hides the admin button; any other role only hides the role badge.
        switch (roomUserEntity.getRole()) {
            case 2:
                // Room template 9 hides the role badge for this role.
                if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    baseViewHolder.getView(R.id.ivRole).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.ivRole).setVisibility(View.VISIBLE);
                    ((ImageView) baseViewHolder.getView(R.id.ivRole)).setImageResource(R.drawable.chatroom_icon_master_small);
                }
                tv_admin.setVisibility(View.GONE);
                tvHugSeat.setVisibility(View.GONE);
                break;
            case 3:
                if (ChatRoomManager.getInstance().getRoomTemplate() == 9) {
                    baseViewHolder.getView(R.id.ivRole).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.ivRole).setVisibility(View.VISIBLE);
                    int resId;
                    // With an id the per-user role icon is used; with a null id a plain icon for
                    // the role.
                    if (roomUserEntity.getId() != null) {
                        resId = RoomUiHelper.getRoleIcon(roomUserEntity.getRole(), ValueOf.toString(roomUserEntity.getId()));
                    } else {
                        resId = RoomUiHelper.getSimpleRoleIcon(roomUserEntity.getRole());
                    }
                    ((ImageView) baseViewHolder.getView(R.id.ivRole)).setImageResource(resId);
                }
                tv_admin.setVisibility(View.VISIBLE);
                if (ChatRoomManager.getInstance().getRole() == 3) {
                    tv_admin.setVisibility(View.GONE);
                }
                break;
            case 4:
                baseViewHolder.getView(R.id.ivRole).setVisibility(View.GONE);
                tv_admin.setVisibility(View.GONE);
                break;
            default:
                baseViewHolder.getView(R.id.ivRole).setVisibility(View.GONE);
                break;
        }

        // This replaces the role switch's choice for the hug-seat button: shown when the current
        // user is role 2 or is on a seat, hidden otherwise, so a role 2 row viewed by a role 2
        // user shows it again.
        if (ChatRoomManager.getInstance().getRole() == 2
                || ChatRoomManager.getInstance().isSelfOnSeat()) {
            tvHugSeat.setVisibility(View.VISIBLE);
        } else {
            tvHugSeat.setVisibility(View.GONE);
        }

        // The current user's own row never offers the hug-seat button.
        if (UserStore.getHxUserId().equals(roomUserEntity.getId())) {
            tvHugSeat.setVisibility(View.GONE);
        }

        // A role 4 viewer sees the admin button on every row but their own, overriding the role
        // switch, so even a role 2 row shows it.
        if (ChatRoomManager.getInstance().getRole() == 4) {
            if (UserStore.isCurrentUser(roomUserEntity.getId())) {
                tv_admin.setVisibility(View.GONE);
            } else {
                tv_admin.setVisibility(View.VISIBLE);
            }
        }

        // Base template 9 hides the hug-seat button whatever came before; other templates keep its
        // current visibility.
        tvHugSeat.setVisibility(ChatRoomManager.getInstance().getBaseTemplate() == 9 ? View.GONE : tvHugSeat.getVisibility());

        VipResourceRenderer.showResourceWithFallback((TextView) tv_username, roomUserEntity.getDecorateInfo() == null ? 0L : roomUserEntity.getDecorateInfo().getPlateId(),
                ValueOf.toString(roomUserEntity.getId()), "plate");

        // The avatar frame uses INVISIBLE rather than GONE, so it keeps its space when hidden.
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
