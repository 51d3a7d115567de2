/*
 * Binds one row of a ranked fans list. The top three positions show medal images and later rows
 * show a number, followed by nickname, avatar and privilege icons. Each privilege's level turns on
 * one of three icons. The text shows the description of the first non-null privilege among the
 * first three.
 */
package com.evmebex.chatroom.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.ChatRoomFans4RadioEntity;
import com.evmebex.chatroom.entity.FansPrivilege4Radio;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.ArrayList;

public class ChatRoomRank4RadioFansAdapter extends BaseQuickAdapter<ChatRoomFans4RadioEntity, BaseViewHolder> {
    public ChatRoomRank4RadioFansAdapter() {
        super(R.layout.item_chat_room_rank_4_radio_fans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomFans4RadioEntity item) {
        bindRankItem(helper, item);
    }

    protected void bindRankItem(BaseViewHolder holder, ChatRoomFans4RadioEntity data) {
        // A null item binds nothing, so the row keeps whatever it last showed.
        if (data == null) return;

        ImageView fansImage = (ImageView) holder.getView(R.id.ivNum);
        TextView rankTextView = (TextView) holder.getView(R.id.tv_position);
        // Adapter positions 0, 1 and 2 show a medal and clear the number. Position 3 onward shows
        // position + 1, so index 3 reads 4. A negative position such as -1 also passes this test
        // and falls to the transparent default image.
        if (holder.getAdapterPosition() < 3) {
            rankTextView.setText("");
            fansImage.setVisibility(View.VISIBLE);
            switch (holder.getAdapterPosition()) {
                case 0:
                    fansImage.setImageResource(R.drawable.chatroom_ic_rank_num_1);
                    break;
                case 1:
                    fansImage.setImageResource(R.drawable.chatroom_ic_rank_num_2);
                    break;
                case 2:
                    fansImage.setImageResource(R.drawable.chatroom_ic_rank_num_3);
                    break;
                default:
                    fansImage.setImageResource(R.drawable.trans_1px);
                    break;
            }
        } else {
            fansImage.setVisibility(View.GONE);
            rankTextView.setText(String.valueOf(holder.getAdapterPosition() + 1));
        }

        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.iv_user_avatar);
        TextView usernameTextView = (TextView) holder.getView(R.id.tv_username);
        TextView sexTextView = (TextView) holder.getView(R.id.tv_sex);
        // The gender view from the row layout is always hidden in this list.
        sexTextView.setVisibility(View.GONE);
        TextView shzTextView = (TextView) holder.getView(R.id.tv_shz_caz);
        usernameTextView.setText(data.getNickname());

        // All three level icons start hidden, because the loop below only turns icons on. Without
        // this reset, a recycled row would keep the previous fan's levels.
        holder.getView(R.id.ivHigh).setVisibility(View.GONE);
        holder.getView(R.id.ivMiddle).setVisibility(View.GONE);
        holder.getView(R.id.ivLow).setVisibility(View.GONE);

        String remainDesc = "";

        ArrayList<FansPrivilege4Radio> privileges = data.getPrivileges();
        if (null != privileges && !privileges.isEmpty()) {
            // Takes the description of the first non-null entry among indexes 0 to 2, so [null, B]
            // uses B's. Entries past index 2 never supply the text, though the loop still shows
            // their levels.
            if (privileges.size() > 0 && null != privileges.get(0)) remainDesc = privileges.get(0).getRemainDesc();
            else if (privileges.size() > 1 && null != privileges.get(1)) remainDesc = privileges.get(1).getRemainDesc();
            else if (privileges.size() > 2 && null != privileges.get(2)) remainDesc = privileges.get(2).getRemainDesc();

            // Privileges of different levels each light their own icon, and repeated levels show
            // that icon once.
            for (FansPrivilege4Radio fans : privileges) {
                showPrivilegeLevel(holder.getView(R.id.ivHigh), holder.getView(R.id.ivMiddle), holder.getView(R.id.ivLow), fans);
            }
        }
        shzTextView.setText(remainDesc);
        ImageRequestBuilder2.create().url(data.getAvatar()).withCacheKey(data.getId(), data.getT()).into(avatar);
    }

    private void showPrivilegeLevel(View ivHigh, View ivMiddle, View ivLow, FansPrivilege4Radio fans) {
        if (null == fans) return;
        // Level 1 maps to the high icon, 2 to middle and 3 to low. Any other level shows nothing.
        switch (fans.getLevel()) {
            case 1:
                ivHigh.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivMiddle.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivLow.setVisibility(View.VISIBLE);
                break;
        }
    }
}
