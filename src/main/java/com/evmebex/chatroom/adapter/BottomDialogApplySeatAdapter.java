/*
 * Binds the rows of a seat-application list in a bottom dialog, one ChatRoomUserEntity per row,
 * into item_bottom_dialog_apply_seat. convert casts each item and calls bindApplySeat, which
 * styles the row by its adapter position. It then fills the avatar, age badge, nickname and a
 * 1-based rank, and shows or hides the VIP, nobility, plate and avatar-frame decorations. The
 * admin and reject buttons are registered as child clicks, so the host handles them through the
 * adapter's child-click listener with the row position.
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

public class BottomDialogApplySeatAdapter extends BaseQuickAdapter {


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindApplySeat(helper, (ChatRoomUserEntity) item);
    }

    public BottomDialogApplySeatAdapter(@Nullable List list) {
        super(R.layout.item_bottom_dialog_apply_seat, list);
    }

    protected void bindApplySeat(BaseViewHolder helper, ChatRoomUserEntity item) {
        // Only the first row gets the drawable with rounded top corners, matching the dialog's top
        // edge. Every other row gets a flat white background, which also resets a recycled view
        // that was once the first row.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView sexTv = (TextView) helper.getView(R.id.tv_sex);
        TextView nameTv = (TextView) helper.getView(R.id.tv_username);
        TextView tvRank = (TextView) helper.getView(R.id.tvRank);
        SimpleDraweeView avatarTv = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);
        ImageRequestBuilder2.create().url(item.getAvatar()).user(item.getId(), item.getT()).into(avatarTv);

        String sex = item.getAge();

        // Null, empty or "0" age shows no number, leaving just the gender drawable in the badge.
        if (StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) {
            sexTv.setText("");
        } else {
            sexTv.setText(sex);
        }

        int sexTvPadding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // With no age text the drawable padding is 0, so the icon has no trailing gap; otherwise
        // it is dp_3.
        sexTv.setCompoundDrawablePadding((StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) ? 0 : sexTvPadding);
        EmptyViewHelper.setCompoundDrawable(mContext, sexTv, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        // Gender "2" picks the woman icon and background; every other value, null included, picks
        // the male ones.
        sexTv.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);

        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.ibReject);

        nameTv.setText(item.getNickname());
        // Rank is the adapter position plus one, so the first row reads 1 and the fifth reads 5;
        // the number reflects list order at bind time.
        tvRank.setText(ValueOf.toString(helper.getAdapterPosition() + 1));

        // Needs decorate info and a non-zero VIP icon id; otherwise the icon is GONE.
        if (item.getDecorateInfo() != null && item.getDecorateInfo().getVipIconId() != 0) {
            ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip)
                    , item.getDecorateInfo().getVipIconId(), item.getId());
        } else {
            ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
        }

        // Same rule for the nobility icon: zero id or missing decorate info hides it with GONE.
        if (item.getDecorateInfo() != null && item.getDecorateInfo().getNobilityIconId() != 0) {
            ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivNobility)
                    , item.getDecorateInfo().getNobilityIconId(), item.getId());
        } else {
            ((ImageView) helper.getView(R.id.ivNobility)).setVisibility(View.GONE);
        }
        VipResourceRenderer.showResourceWithFallback(
                nameTv,
                item.getDecorateInfo() == null ? 0 : item.getDecorateInfo().getPlateId(),
                ValueOf.toString(item.getId()),
                "plate");

        // INVISIBLE keeps the avatar-frame space reserved when no frame id is set, unlike the GONE
        // used for the icons above.
        if (item.getDecorateInfo() != null && item.getDecorateInfo().getAvatarFrameId() != 0) {
            ((ImageView) helper.getView(R.id.ivVipCircle)).setVisibility(View.VISIBLE);

            VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVipCircle)
                    , item.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(item.getId()));

        } else {
            ((ImageView) helper.getView(R.id.ivVipCircle)).setVisibility(View.INVISIBLE);
        }


    }


}
