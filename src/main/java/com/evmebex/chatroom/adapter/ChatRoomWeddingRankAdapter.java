/*
 * Binds each ChatRoomUserEntity into one wedding-ranking row, reusing the item_chat_room_rank
 * layout of the plain ranking list. bindWeddingRankItem fills the views in order: the medal or
 * 1-based rank from the adapter position, the name and age-and-gender chip, one score line, the
 * avatar, and the vip, nobility, plate and frame decorations. The score line is taken from getRd,
 * or from getZf when that is empty, and both use the same format string. Rows are recycled, so
 * every entity-dependent view is reset on each bind.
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

public class ChatRoomWeddingRankAdapter extends BaseQuickAdapter<ChatRoomUserEntity, BaseViewHolder> {
    public ChatRoomWeddingRankAdapter() {
        super(R.layout.item_chat_room_rank);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChatRoomUserEntity entity) {
        bindWeddingRankItem(holder, entity);
    }

    protected void bindWeddingRankItem(BaseViewHolder holder, ChatRoomUserEntity entity) {
        ImageView numImage = holder.getView(R.id.ivNum);
        TextView position = holder.getView(R.id.tv_position);

        // Positions 0 to 2 get a medal image and empty text; -1 also enters here and hits the
        // default transparent image.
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
            // Later rows drop the medal and show position plus one, so position 5 reads "6".
            numImage.setVisibility(View.GONE);
            position.setText(String.valueOf(holder.getAdapterPosition()+1));
        }


        SimpleDraweeView ivUserAvatar = (SimpleDraweeView) holder.getView(R.id.iv_user_avatar);
        TextView tvUsername = (TextView) holder.getView(R.id.tv_username);
        TextView tvSex = (TextView) holder.getView(R.id.tv_sex);
        TextView tvMomentTimes = (TextView) holder.getView(R.id.tv_shz_caz);

        tvUsername.setText(entity.getNickname());

        String ageStr = entity.getAge();

        // Age text is blanked for null, empty or "0", leaving only the gender icon visible.
        tvSex.setText(StringUtils.isEmptyOrNullStr(ageStr) || ageStr.equals("0")?"":ageStr);

        int dp3 = ResUtil.getDimens(mContext, R.dimen.dp_3);
        // Padding of dp_3 separates icon and age only when age text is shown.
        tvSex.setCompoundDrawablePadding(StringUtils.isEmptyOrNullStr(ageStr) || ageStr.equals("0")?0:dp3);
        // Gender "2" selects the woman icon and background; every other value, null included,
        // selects the male ones.
        int sexDrawable = "2".equals(entity.getGender())?R.drawable.icon_chatrooom_woman:R.drawable.icon_chatrooom_male;
        EmptyViewHelper.setCompoundDrawable(mContext, tvSex, sexDrawable, 0);
        tvSex.setBackgroundResource("2".equals(entity.getGender())?R.drawable.chat_room_woman_bg:R.drawable.chat_room_male_bg);

        String shz = entity.getRd();
        String caz = entity.getZf();
        String shzCaz = "";
        // getRd has priority over getZf; both go through rank_value_format, and with neither set
        // the line is cleared for the recycled row.
        if (!StringUtils.isEmptyOrNullStr(shz)){
            shzCaz = ResUtil.getString(mContext, R.string.rank_value_format, shz);
        }else if(!StringUtils.isEmptyOrNullStr(caz)){
            shzCaz = ResUtil.getString(mContext, R.string.rank_value_format, caz);
        }
        tvMomentTimes.setText(shzCaz);
        // Avatar caching is keyed by user id together with getT, so a new getT value triggers a
        // fresh image for the same user.
        ImageRequestBuilder2.create()
                .load(entity.getAvatar())
                .cacheKey(entity.getId(), entity.getT())
                .into(ivUserAvatar);
        // A vip icon id of 0 means none, and the view is hidden so a recycled row drops an old
        // badge.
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

        // With both vip and nobility icons present, the vip view is hidden and only nobility
        // shows.
        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getVipIconId() != 0 && entity.getDecorateInfo().getNobilityIconId() != 0) {
            holder.getView(R.id.ivVip).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.ivVip).setVisibility(holder.getView(R.id.ivVip).getVisibility());
        }

        // No decoration info maps to plate id 0L, which showResourceWithFallback receives along
        // with the "plate" tag.
        VipResourceRenderer.showResourceWithFallback(tvUsername, entity.getDecorateInfo() == null ? 0L : entity.getDecorateInfo().getPlateId(), ValueOf.toString(entity.getId()), "plate");

        if (entity.getDecorateInfo() != null && entity.getDecorateInfo().getAvatarFrameId() != 0) {
            holder.getView(R.id.ivVipCircle).setVisibility(View.VISIBLE);
            VipResourceRenderer.showResourceSimple(holder.getView(R.id.ivVipCircle), entity.getDecorateInfo().getAvatarFrameId(), ValueOf.toString(entity.getId()));
        } else {
            // INVISIBLE keeps the frame's layout space so the avatar stays in place whether or not
            // a frame is shown.
            holder.getView(R.id.ivVipCircle).setVisibility(View.INVISIBLE);
        }
    }

}
