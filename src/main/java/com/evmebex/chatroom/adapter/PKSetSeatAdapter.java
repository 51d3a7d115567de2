/*
 * Binds the seats in the PK setup screen. When the item's count is 1, seats are styled by team:
 * LEFT is pink and RIGHT is blue. Any other count uses purple for every seat. An empty seat shows
 * the add icon with the name and delete button hidden, while a filled seat shows the avatar, the
 * nickname and a delete button in the matching color. Taps on the delete button and the avatar go
 * to the adapter's child click listener.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.PKSetSeat;
import com.evmebex.chatroom.entity.SeatUser;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class PKSetSeatAdapter extends BaseQuickAdapter<PKSetSeat, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, PKSetSeat item) {
        bindSetSeat(helper, item);
    }

    public PKSetSeatAdapter(@Nullable List<PKSetSeat> data) {
        super(R.layout.item_pk_set_seat, data);
    }

    protected void bindSetSeat(BaseViewHolder helper, PKSetSeat item) {
        CircleImageView userHead = helper.getView(R.id.userHead);
        TextView userName = helper.getView(R.id.userName);
        TextView delete = helper.getView(R.id.delete);
        if (item != null) {
            int count = item.getCount();
            PKSetSeat.SeatTeam seatTeam = item.getTeam();
            SeatUser seatUser = item.getSeatUser();
            // Team colors apply only when count is exactly 1; every other count takes the purple
            // branch below, whatever the team.
            if (count == 1) {
                if (seatUser == null) {//为空就是显示加号图标
                    // INVISIBLE keeps the name and delete button's space, so empty and filled
                    // seats line up.
                    userName.setVisibility(View.INVISIBLE);
                    delete.setVisibility(View.INVISIBLE);
                    userHead.setImageResource(R.drawable.pk_set_default_add);
                    // A team other than LEFT or RIGHT sets no border here, so the view keeps
                    // whatever border it already had.
                    if (seatTeam == PKSetSeat.SeatTeam.LEFT) {
                        userHead.setBorderColor(ResUtil.getColor(R.color.color_ff679b));
                    }
                    if (seatTeam == PKSetSeat.SeatTeam.RIGHT) {
                        userHead.setBorderColor(ResUtil.getColor(R.color.color_6ee6ff));
                    }
                } else {
                    userName.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    userName.setText(seatUser.getNickname());
                    ImageLoader3.getInstance().loadAvatar(userHead, seatUser.getAvatar(), ValueOf.toString(seatUser.getUserId()));
                    if (seatTeam == PKSetSeat.SeatTeam.LEFT) {
                        userHead.setBorderColor(ResUtil.getColor(R.color.color_ff679b));
                        delete.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_set_red_bg));
                    }
                    if (seatTeam == PKSetSeat.SeatTeam.RIGHT) {
                        delete.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_set_blue_bg));
                        userHead.setBorderColor(ResUtil.getColor(R.color.color_6ee6ff));
                    }
                }
            } else {
                if (seatUser == null) {//为空就是显示加号图标
                    userName.setVisibility(View.INVISIBLE);
                    delete.setVisibility(View.INVISIBLE);
                    userHead.setBorderColor(ResUtil.getColor(R.color.color_9b85ff));
                    userHead.setImageResource(R.drawable.pk_set_default_add);
                } else {
                    userName.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    userName.setText(seatUser.getNickname());
                    ImageLoader3.getInstance().loadAvatar(userHead, seatUser.getAvatar(), ValueOf.toString(seatUser.getUserId()));
                    userHead.setBorderColor(ResUtil.getColor(R.color.color_9b85ff));
                    delete.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_set_purple_bg));
                }
            }
        }
        // Both ids are registered for every row, including empty seats and null items. The host
        // tells the taps apart by view id and position.
        helper.addOnClickListener(R.id.delete, R.id.userHead);
    }
}
