/*
 * Binds WeeklyRankUser items to the item_cur_week_rank layout through BaseQuickAdapter; convert
 * sets nothing, so each row shows that layout as inflated.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.WeeklyRankUser;

import java.util.List;

public class LastWeekRankAdapter extends BaseQuickAdapter<WeeklyRankUser, BaseViewHolder> {

    public LastWeekRankAdapter(@Nullable List<WeeklyRankUser> data) {
        super(R.layout.item_cur_week_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WeeklyRankUser item) {

    }
}
