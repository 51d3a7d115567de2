/*
 * Binds each ChatRoomUserEntity into one row of a chat-room ranking list, using the
 * item_chat_room_rank layout. convert passes every row to bindRankItem. That method fills the
 * views in order: the rank badge or number from the row's adapter position, the name, the
 * age-and-gender chip, one score line, the avatar, and the decoration views. Rows are recycled, so
 * each view that depends on the entity has its text, image or visibility set on every bind, not
 * only in some branches.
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

public class ChatRoomRankAdapter extends BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> {
    public ChatRoomRankAdapter() {
        super(R.layout.item_chat_room_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomUserEntity entity) {
        bindRankItem(holder, entity);
    }

    protected void bindRankItem(BaseViewHolder holder, ChatRoomUserEntity entity) {
        ImageView numImage = holder.getView(R.id.ivNum);
        TextView position = holder.getView(R.id.tv_position);

        // The first three positions show a medal image and blank text. A position of -1 also
        // passes this test and falls to the default case, which shows a transparent image.
        if(holder.getAdapterPosition() < 3 ){
            position.setText("");
            numImage.setVisibility(View.VISIBLE);

            switch (holder.getAdapterPosition()){
                case 0:
                    numImage.setImageResource(R.drawable.chatroom_ic_rank_num_1);
                    break;
                case 1:
                    numImage.setImageResource(R.drawable.chatroom_ic_rank_num_2);
                    break;
                case 2:
                    numImage.setImageResource(R.drawable.chatroom_ic_rank_num_3);
                    break;
                default:
                    numImage.setImageResource(R.drawable.trans_1px);
                    break;
            }
        }else {
            // Later rows hide the medal and show a 1-based rank, for example adapter position 3
            // shows "4".
            numImage.setVisibility(View.GONE);
            position.setText(String.valueOf(holder.getAdapterPosition()+1));
        }

        SimpleDraweeView ivUserAvatar = (SimpleDraweeView) holder.getView(R.id.iv_user_avatar);
        TextView tvUsername = (TextView) holder.getView(R.id.tv_username);
        TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
        TextView tvMomentTimes = (TextView) holder.getView(R.id.tv_shz_caz);

        tvUsername.setText(entity.getNickname());
        String ageStr = entity.getAge();
        // A null, empty or "0" age leaves the chip text blank, so only the gender icon shows.
        tvSex.setText(StringUtils.isEmptyOrNullStr(ageStr) || ageStr.equals("0")?"":ageStr);
        int dp3 = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // Padding between icon and text is dp_3 only when age text is present, so an icon shown
        // alone is not offset.
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(ageStr) || ageStr.equals("0")?0:dp3);
        // Only the gender value "2" picks the woman icon and background; any other value,
        // including null, picks the male ones.
        int sexDrawable = "2".equals(entity.getGender())?R.drawable.icon_chatrooom_woman:R.drawable.icon_chatrooom_male;
        EmptyViewHelper.setCompoundDrawable(mContext, tvSex, sexDrawable, 0);
        tvSex.setBackgroundResource("2".equals(entity.getGender())?R.drawable.chat_room_woman_bg:R.drawable.chat_room_male_bg);

        String shz = entity.getShz();
        String caz = entity.getCaz();
        String shzCaz = "";
        // shz wins when both are present and uses rank_value_format; caz is the fallback with its
        // own rank_caz_format. With neither, the line is cleared so a recycled row shows no old
        // score.
        if (!StringUtils.isEmptyOrNullStr(shz)){
            shzCaz = ResUtil.getString(mContext, R.string.rank_value_format, shz);
        }else if(!StringUtils.isEmptyOrNullStr(caz)){
            shzCaz = ResUtil.getString(mContext, R.string.rank_caz_format, caz);
        }
        tvMomentTimes.setText(shzCaz);
        // The cache key is built from the user id and getT, so a changed getT value causes a new
        // fetch for the same user.
        ImageRequestBuilder2.create()
                .load(entity.getAvatar())
                .cacheKey(entity.getId(), entity.getT())
                .into(ivUserAvatar);
        // A vip icon id of 0 means no icon. The view is hidden in that case, so a recycled row
        // does not keep another user's badge.
        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getVipIconId() != 0) {
            holder.getView(R.id.ivVip).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivVip), entity.getDecorateInfo().getVipIconId(), ValueOf.toString(entity.getId()));
        } else {
            holder.getView(R.id.ivVip).setVisibility(View.GONE);
        }

        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getNobilityIconId() != 0) {
            holder.getView(R.id.ivNobility).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivNobility), entity.getDecorateInfo().getNobilityIconId(), ValueOf.toString(entity.getId()));
        } else {
            holder.getView(R.id.ivNobility).setVisibility(View.GONE);
        }

        // When a user has both a vip and a nobility icon, the vip one is hidden and only the
        // nobility icon remains.
        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getVipIconId() != 0 && entity.getDecorateInfo().getNobilityIconId() != 0) {
            holder.getView(R.id.ivVip).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ivVip).setVisibility(holder.getView(R.id.ivVip).getVisibility());
        }

        // A plate id of 0L is passed when there is no decoration info, letting
        // showResourceWithFallback handle the no-plate case on the name view.
        VipResourceRenderer.showResourceWithFallback(tvUsername, entity.getDecorateInfo() == null ? 0L : entity.getDecorateInfo().getPlateId(), ValueOf.toString(entity.getId()), "plate");

        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getAvatarFrameId() != 0) {
            holder.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivVipCircle), entity.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(entity.getId()));
        } else {
            // INVISIBLE rather than GONE keeps the frame's space in the layout, so the avatar does
            // not shift between rows with and without a frame.
            holder.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }
    }
}
