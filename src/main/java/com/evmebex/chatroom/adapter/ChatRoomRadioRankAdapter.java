/*
 * Binds one row of a ranked list of chat room users: a position number, nickname, age and gender
 * badge, the text from getShz, the avatar, and decoration icons read from the user's decorate
 * info. Every optional view has its visibility set on each bind, because rows are recycled and
 * would otherwise keep the previous user's state.
 */
package com.evmebex.chatroom.adapter;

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

public class ChatRoomRadioRankAdapter extends BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> {
    public ChatRoomRadioRankAdapter() {
        super(R.layout.item_chat_room_radio_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomUserEntity item) {
        bindUserItem(helper, item);
    }

    protected void bindUserItem(BaseViewHolder holder, ChatRoomUserEntity data) {


        ImageView rankImage = (ImageView) holder.getView(R.id.ivNum);
        TextView rankTextView = (TextView) holder.getView(R.id.tv_position);
        // This list never shows the medal image. Rank is text only, taken from the adapter
        // position, so position 0 reads 1.
        rankImage.setVisibility(View.GONE);
        rankTextView.setText(String.valueOf(holder.getAdapterPosition() + 1));

        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.iv_user_avatar);
        TextView usernameTextView = (TextView) holder.getView(R.id.tv_username);
        TextView sexTextView = (TextView) holder.getView(R.id.tv_sex);
        TextView shzTextView = (TextView) holder.getView(R.id.tv_shz_caz);

        usernameTextView.setText(data.getNickname());
        String age = data.getAge();
        // An empty, null or "0" age shows no text, and the icon padding drops to 0 so the gender
        // icon is not offset by empty text.
        sexTextView.setText(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? "" : age);
        int padding = ResUtil.getDimens(mContext, R.dimen.dp_3);
        sexTextView.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(age) || age.equals("0") ? 0 : padding);
        // Gender "2" picks the female icon and background; any other value, null included, gets
        // the male ones.
        EmptyViewHelper.setCompoundDrawable(mContext, sexTextView, "2".equals(data.getGender()) ? R.drawable.icon_chatrooom_woman : R.drawable.icon_chatrooom_male, 0);
        sexTextView.setBackgroundResource("2".equals(data.getGender()) ? R.drawable.chat_room_woman_bg : R.drawable.chat_room_male_bg);
        shzTextView.setText(data.getShz());


        ImageRequestBuilder2.create().url(data.getAvatar()).withCacheKey(data.getId(), data.getT()).into(avatar);
        // An icon id of 0 means no icon, and a null decorate info also hides it.
        if (data.getDecorateInfo() != null && data.getDecorateInfo().getVipIconId() != 0) {
            ((ImageView) holder.getView(R.id.ivVip)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivVip), data.getDecorateInfo().getVipIconId(), ValueOf.toString(data.getId()));
        } else {
            ((ImageView) holder.getView(R.id.ivVip)).setVisibility(View.GONE);
        }
        if (data.getDecorateInfo() != null && data.getDecorateInfo().getNobilityIconId() != 0) {
            ((ImageView) holder.getView(R.id.ivNobility)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivNobility), data.getDecorateInfo().getNobilityIconId(), ValueOf.toString(data.getId()));
        } else {
            ((ImageView) holder.getView(R.id.ivNobility)).setVisibility(View.GONE);
        }

        // When both VIP and nobility ids are non-zero, only the nobility icon stays visible.
        if (data.getDecorateInfo() != null && data.getDecorateInfo().getVipIconId() != 0 && data.getDecorateInfo().getNobilityIconId() != 0) {
            ((ImageView) holder.getView(R.id.ivVip)).setVisibility(View.GONE);
        } else {
            ((ImageView) holder.getView(R.id.ivVip)).setVisibility(((ImageView) holder.getView(R.id.ivVip)).getVisibility());
        }

        // A null decorate info is passed as plate id 0L rather than skipped, so the renderer runs
        // for every row.
        VipResourceRenderer.showResourceWithFallback(usernameTextView, data.getDecorateInfo() == null ? 0L : data.getDecorateInfo().getPlateId(), ValueOf.toString(data.getId()), "plate");


        // The frame is set INVISIBLE, not GONE, so the avatar keeps the same space and position
        // with or without a frame.
        if (data.getDecorateInfo() != null && data.getDecorateInfo().getAvatarFrameId() != 0) {
            ((ImageView) holder.getView(R.id.ivVipCircle)).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivVipCircle), data.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(data.getId()));
        } else {
            ((ImageView) holder.getView(R.id.ivVipCircle)).setVisibility(View.INVISIBLE);
        }

    }
}
