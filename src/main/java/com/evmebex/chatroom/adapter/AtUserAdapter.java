/*
 * Binds each row of a chat-room member list from a ChatRoomUserEntity into the item_at_member
 * layout. BaseQuickAdapter calls convert for each visible row, which casts the item and hands it
 * to bindUser. bindUser fills the avatar, age badge, nickname and decoration icons, and registers
 * the admin and hug-seat buttons so their clicks reach the adapter's child-click listener. Each
 * decoration ImageView is shown or hidden on every bind, so a recycled row does not keep the
 * previous user's icons.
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
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class AtUserAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must be ChatRoomUserEntity; any other type in the list throws ClassCastException
        // here.
        bindUser(helper, (ChatRoomUserEntity) item);
    }

    public AtUserAdapter(@Nullable List list) {
        super(R.layout.item_at_member, list);
    }

    protected void bindUser(BaseViewHolder helper, ChatRoomUserEntity item) {
        TextView sexTv = (TextView) helper.getView(R.id.tv_sex);
        TextView nameTv = (TextView) helper.getView(R.id.tv_username);
        SimpleDraweeView avatarTv = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
        ImageView ivVip=helper.getView(R.id.ivVip);
        // The VIP badge needs decorate info and a non-zero icon id. Zero counts as no badge, and
        // the view is set GONE so its space is freed.
        if(item.getDecorateInfo()!=null&&item.getDecorateInfo().getVipIconId()!=0){
            ivVip.setVisibility(View.VISIBLE);


            VipResourceRenderer.showResourceSimple(ivVip
                    ,item.getDecorateInfo().getVipIconId(),item.getId());

        }else {
            ivVip.setVisibility(View.GONE);
        }

        final ImageView ivNobility = helper.getView(R.id.ivNobility);
        if (item.getDecorateInfo() != null && item.getDecorateInfo().getNobilityIconId() != 0) {
            ivNobility.setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(ivNobility, item.getDecorateInfo().getNobilityIconId(), item.getId());
        } else {
            ivNobility.setVisibility(View.GONE);
        }

        ImageRequestBuilder2.create().url(item.getAvatar()).user(item.getId(), item.getT()).into(avatarTv);

        String sex = item.getAge();
        // Age is the text shown in the tv_sex badge; null, empty or "0" leaves the badge with only
        // the gender drawable.
        if (StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) {
            sexTv.setText("");
        } else {
            sexTv.setText(sex);
        }

        int sexTvPadding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // Drawable padding drops to 0 when there is no age text, so the gender icon sits without a
        // gap; otherwise it is the dp_3 dimension.
        sexTv.setCompoundDrawablePadding((StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) ? 0 : sexTvPadding);
        // Gender "2" selects the woman icon and background; any other value, including null, gets
        // the male ones.
        EmptyViewHelper.setCompoundDrawable(mContext, sexTv, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        sexTv.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.tvHugSeat);
        nameTv.setText(item.getNickname());
        // Missing decorate info passes plate id 0, and the renderer applies its fallback to the
        // name view.
        VipResourceRenderer.showResourceWithFallback(
                nameTv,
                item.getDecorateInfo() == null ? 0 : item.getDecorateInfo().getPlateId(),
                ValueOf.toString(item.getId()),
                "plate");
        // The avatar frame is hidden with INVISIBLE rather than GONE, so its layout space stays
        // reserved whether or not a frame is drawn.
        if(item.getDecorateInfo()!=null&&item.getDecorateInfo().getAvatarFrameId()!=0){
            ((ImageView)helper.getView(R.id.ivVipCircle)).setVisibility(View.VISIBLE);

            VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle)
                    ,item.getDecorateInfo().getAvatarFrameId(),ValueOf.toString(item.getId()));

        }else {
            ((ImageView)helper.getView(R.id.ivVipCircle)).setVisibility(View.INVISIBLE);
        }

    }

}
