/*
 * Binds PK result rows: a rank badge taken from the row's layout position, the user's avatar, name
 * and PK points, team styling, and up to three boss head images. Team 2 gets the blue background
 * and border; every other team value gets the pink team 1 style. The boss heads are hidden on
 * every bind and then shown only for entries that exist, so recycled rows never show stale heads.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomTopBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.chatroom.ChatRoomHeadLayout;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.List;

public class PKResultAdapter extends BaseQuickAdapter<ChatRoomTopBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomTopBean item) {
        bindPkResult(helper, item);
    }

    public PKResultAdapter(@Nullable List<ChatRoomTopBean> data) {
        super(R.layout.item_pk_result_seat, data);
    }

    protected void bindPkResult(BaseViewHolder helper, ChatRoomTopBean item) {
        CircleImageView userHead = helper.getView(R.id.userHead);
        LinearLayout llHeadBg = helper.getView(R.id.ll_head_bg);
        TextView userName = helper.getView(R.id.userName);
        ImageView ivTopNum = helper.getView(R.id.iv_top_num);
        TextView tvGoulang = helper.getView(R.id.tv_goulang);
        ChatRoomHeadLayout iv_top1 = helper.getView(R.id.top1);
        ChatRoomHeadLayout iv_top2 = helper.getView(R.id.top2);
        ChatRoomHeadLayout iv_top3 = helper.getView(R.id.top3);
        // The badge is made visible on every bind because a recycled row may have been hidden by
        // the default branch.
        ivTopNum.setVisibility(View.VISIBLE);
        // The rank comes from the row's position in the layout, not from the bean; for example,
        // position 3 shows icon_pk_result_num_4, and positions 8 and above show no badge.
        switch (helper.getLayoutPosition()) {
            case 0:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_1);
                break;
            case 1:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_2);
                break;
            case 2:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_3);
                break;
            case 3:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_4);
                break;
            case 4:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_5);
                break;
            case 5:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_6);
                break;
            case 6:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_7);
                break;
            case 7:
                ivTopNum.setImageResource(R.drawable.icon_pk_result_num_8);
                break;
            default:
                // INVISIBLE rather than GONE keeps the badge's space, so names stay aligned with
                // the ranked rows.
                ivTopNum.setVisibility(View.INVISIBLE);
                break;
        }
        // For a null item only the rank badge is bound.
        if (item != null) {
            ImageLoader3.getInstance().loadAvatar(userHead, item.getAvatar(), ValueOf.toString(item.getUserId()));
            userName.setText(item.getNickName());
            tvGoulang.setText(item.getPkGet());
            // Only the value 2 selects the blue style; any other value, including 0, falls to the
            // pink style.
            if (item.getTeam() == 2) {
                llHeadBg.setBackground(ResUtil.getDrawable(R.drawable.chatroom_bg_seatview_4_pk_team_2));
                userHead.setBorderColor(ResUtil.getColor(R.color.color_6ee6ff));
            } else {
                llHeadBg.setBackground(ResUtil.getDrawable(R.drawable.chatroom_bg_seatview_4_pk_team_1));
                userHead.setBorderColor(ResUtil.getColor(R.color.color_ff679b));
            }
            // Hiding all three heads first means a row rebound with fewer bosses does not keep
            // heads from its previous bean.
            iv_top1.setVisibility(View.GONE);
            iv_top2.setVisibility(View.GONE);
            iv_top3.setVisibility(View.GONE);
            if (item.getBosses() != null) {
                int size = item.getBosses().size();
                // Only indexes 0 to 2 are shown; for example, a list of five bosses displays the
                // first three and ignores the rest.
                for (int i = 0; i < size; i++) {
                    String headImage = item.getBosses().get(i);
                    if (i == 0) {
                        iv_top1.setVisibility(View.VISIBLE);
                        iv_top1.setHeadImage(headImage);
                    } else if (i == 1) {
                        iv_top2.setVisibility(View.VISIBLE);
                        iv_top2.setHeadImage(headImage);
                    } else if (i == 2) {
                        iv_top3.setVisibility(View.VISIBLE);
                        iv_top3.setHeadImage(headImage);
                    }
                }
            }
        }
    }
}
