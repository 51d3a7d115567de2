/*
 * Binds user search results with an avatar and a nickname. A tap anywhere on rl_item_layout is
 * reported to the adapter's child click listener.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.SeatUser;
import com.evmebex.image.ImageLoader3;

import java.util.List;

public class PkSearchUserAdapter extends BaseQuickAdapter<SeatUser, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SeatUser item) {
        bindSearchUser(helper, item);
    }

    public PkSearchUserAdapter(@Nullable List<SeatUser> data) {
        super(R.layout.item_pk_search_user, data);
    }

    protected void bindSearchUser(BaseViewHolder helper, SeatUser item) {
        ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_select = helper.getView(R.id.tv_select);
        if (null != item) {
            ImageLoader3.getInstance().loadAvatar(iv_user_avatar, item.getAvatar(), ValueOf.toString(item.getUserId()));
            tv_user_name.setText(item.getNickname());
        }
        // The listener is registered even when the item is null, so taps on such a row are still
        // reported.
        helper.addOnClickListener(R.id.rl_item_layout);
    }
}
