/*
 * Binds GodInOrder entries into item_pd_confirm_order rows for an order-confirmation bottom
 * dialog. convert casts each item and calls bindConfirmOrder. That method rounds the first row's
 * top corners, loads the avatar, fills the age badge, gender styling and nickname, and toggles the
 * VIP icon. Clicks on the admin and delete views are registered as child clicks for the hosting
 * dialog to handle.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.GodInOrder;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.vip.decor.VipResourceRenderer;
import com.evmebex.widgets.EmptyViewHelper;

import java.util.List;

public class BottomDialogPDConfirmOrderAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindConfirmOrder(helper, (GodInOrder) item);
    }

    public BottomDialogPDConfirmOrderAdapter(@Nullable List list) {
        super(R.layout.item_pd_confirm_order, list);
    }

    protected void bindConfirmOrder(BaseViewHolder helper, GodInOrder item) {
        // Position 0 gets the rounded-top drawable; other rows are reset to plain white so
        // recycled views lose the rounded corners.
        if (helper.getAdapterPosition() == 0) {
            helper.getView(R.id.rl_item_layout).setBackgroundResource(R.drawable.round_corner_white_top_15px);
        } else {
            helper.getView(R.id.rl_item_layout).setBackgroundColor(ResUtil.getColor(mContext, R.color.white));
        }
        TextView sexTv = (TextView) helper.getView(R.id.tv_sex);
        TextView nameTv = (TextView) helper.getView(R.id.tv_username);
        SimpleDraweeView avatarTv = (SimpleDraweeView) helper.getView(R.id.iv_user_avatar);

        ImageRequestBuilder2.create().url(item.getAvatar()).user(item.getId(), item.getT()).into(avatarTv);

        // Age is turned into text first, so the checks below work on its text form and a value
        // whose text is "0" shows no number.
        String sex = ValueOf.toString(item.getAge());
        if (StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) {
            sexTv.setText("");
        } else {
            sexTv.setText(sex);
        }

        int sexTvPadding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // Padding is 0 when no age is shown, so the gender icon is not followed by a gap.
        sexTv.setCompoundDrawablePadding((StringUtils.isEmptyOrNullStr(sex) || sex.equals("0")) ? 0 : sexTvPadding);
        EmptyViewHelper.setCompoundDrawable(mContext, sexTv, "2".equals(item.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        sexTv.setBackgroundResource("2".equals(item.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);

        helper.addOnClickListener(R.id.tv_admin);
        helper.addOnClickListener(R.id.tvDelete);

        nameTv.setText(item.getNickname());

        // Only the VIP icon is handled for these rows; a zero id or missing decorate info hides it
        // with GONE.
        if (item.getDecorateInfo() != null && item.getDecorateInfo().getVipIconId() != 0) {
            ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(helper.getView(R.id.ivVip)
                    , item.getDecorateInfo().getVipIconId(), ValueOf.toString(item.getId()));
        } else {
            ((ImageView) helper.getView(R.id.ivVip)).setVisibility(View.GONE);
        }


    }
}
