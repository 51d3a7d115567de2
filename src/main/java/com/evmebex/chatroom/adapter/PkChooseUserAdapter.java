/*
 * Lists seat users for selection. A selectNum of 0 means unselected: the selector is empty, and
 * the name color depends on highlightUnselected. Any other value shows that number in a filled
 * selector with a gray name. Taps on rl_select go to the adapter's child click listener.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.ValueOf;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.SeatUser;
import com.evmebex.image.ImageLoader3;

import java.util.List;

public class PkChooseUserAdapter extends BaseQuickAdapter<SeatUser, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, SeatUser item) {
        bindChooseUser(helper, item);
    }

    /**
     * This flag is read only while binding, so changing it affects rows bound afterwards; rows
     * already on screen need a rebind to pick it up.
     */
    private boolean highlightUnselected;

    public void setHighlightUnselected(boolean highlightUnselected) {
        this.highlightUnselected = highlightUnselected;
    }

    public PkChooseUserAdapter(@Nullable List<SeatUser> data) {
        super(R.layout.item_choose_user, data);
    }
    protected void bindChooseUser(BaseViewHolder helper, SeatUser item) {
        ImageView iv_user_avatar = helper.getView(R.id.iv_user_avatar);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        TextView tv_select = helper.getView(R.id.tv_select);
        if (null != item) {
            ImageLoader3.getInstance().loadAvatar(iv_user_avatar, item.getAvatar(), ValueOf.toString(item.getUserId()));
            tv_user_name.setText(item.getNickname());
            // For example, a selectNum of 2 shows "2" on the filled selector background, with the
            // name in color_666666.
            if (item.getSelectNum() == 0) {
                if (highlightUnselected) {
                    tv_user_name.setTextColor(ResUtil.getColor(R.color.color_dd));
                } else {
                    tv_user_name.setTextColor(ResUtil.getColor(R.color.color_666666));
                }
                tv_select.setBackground(ResUtil.getDrawable(R.drawable.icon_pk_set_select_no));
                // The text is cleared because a recycled row may still show a number from an
                // earlier selected user.
                tv_select.setText("");
            } else {
                tv_select.setBackground(ResUtil.getDrawable(R.drawable.shape_pk_set_select_user_bg));
                tv_select.setText(ValueOf.toString(item.getSelectNum()));
                tv_user_name.setTextColor(ResUtil.getColor(R.color.color_666666));
            }
        }
        helper.addOnClickListener(R.id.rl_select);
    }
}
