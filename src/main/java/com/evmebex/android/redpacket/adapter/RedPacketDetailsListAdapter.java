/*
 * Binds each receive record to a row of red_packet_list_item, showing the avatar, the username, a
 * marker for the best receiver, and either gift text or a formatted reward count. convert hands
 * every row to bindItem. The mode comes from displayType: setDisplayType must be called before
 * rows bind, and any value other than 2 (including the default 0) shows rewards.
 */
package com.evmebex.android.redpacket.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.redpacket.R;
import com.evmebex.android.redpacket.bean.RedPacketReceiveItemBean;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.image.ImageLoader3;
import com.evmebex.widgets.imageview.CircleImageView;

/**
 * Description:红包领取列表
 */

public class RedPacketDetailsListAdapter extends BaseQuickAdapter<RedPacketReceiveItemBean, BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder helper, RedPacketReceiveItemBean item) {
        bindItem(helper, item);
    }

    private int displayType;

    public RedPacketDetailsListAdapter() {
        super(R.layout.red_packet_list_item, null);
    }

    /**
     * Only the value 2 is tested in bindItem; rows already bound keep their old text until they
     * are bound again.
     */
    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }


    protected void bindItem(BaseViewHolder holder, RedPacketReceiveItemBean data) {
        final CircleImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_username = holder.getView(R.id.tv_username);
        TextView tv_luck = holder.getView(R.id.tv_luck);
        TextView tv_food = holder.getView(R.id.tv_food);

        // The views are fetched before this check, so a null item leaves the row showing whatever
        // it held before.
        if (null == data) return;
        UserInfoBean user_info = data.getUser_info();
        // Avatar and name are set only when user_info is present; otherwise those views keep their
        // earlier contents.
        if (null != user_info) {
            // One default avatar, picked from the user id, serves as both the placeholder and the
            // error image.
            int errorAvatar = ImageLoader3.getInstance().getDefaultAvatar(user_info.getUser_id());
            ImageLoader3.getInstance().displayImage(user_info.getAvatar(), iv_icon, errorAvatar, errorAvatar);
            tv_username.setText(user_info.getUsername());
        }

        int best = data.getBest();
        // Only 1 shows tv_luck; every other value hides it.
        if (best == 1) {
            tv_luck.setVisibility(View.VISIBLE);
        } else {
            tv_luck.setVisibility(View.GONE);
        }

        // 类型2显示礼物文字，其余显示数量
        if (displayType == 2) {
            tv_food.setText(data.getGiftText());
        } else {
            // The rewards int becomes a string and fills the format's placeholder, e.g. rewards 30
            // gives "30".
            tv_food.setText(String.format(ResUtil.getString(R.string.red_packet_what), "" + data.getRewards()));
        }
    }
}
