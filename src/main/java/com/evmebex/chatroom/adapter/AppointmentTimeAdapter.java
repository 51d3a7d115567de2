/*
 * Binds each AmSettingTime of a time selection list to one text cell, with white text and the
 * ic_am_true background when checked, grey text and ic_am_false otherwise. convert casts every
 * item, so the list must hold only AmSettingTime.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.entity.AmSettingTime;

import java.util.List;

public class AppointmentTimeAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindTime(baseViewHolder, (AmSettingTime) o);
    }

    public AppointmentTimeAdapter(@Nullable List data) {
        super(R.layout.item_am_time_layout, data);
    }


    protected void bindTime(BaseViewHolder baseViewHolder, AmSettingTime time) {

        TextView tv_time = baseViewHolder.getView(R.id.tv_time);
        // The checked flag drives both text colour and background, so a recycled cell always gets
        // both set.
        boolean checked = time.isChecked();

        tv_time.setText(time.getAmTime());
        tv_time.setTextColor(ResUtil.getColor(checked ? R.color.white : R.color.color_666666));
        tv_time.setBackgroundResource(checked ? R.drawable.ic_am_true : R.drawable.ic_am_false);
    }
}
