/*
 * Shows crit broadcast rows, each either a full-width placeholder or a title with some phrases
 * tinted. bindCritBroadcast sizes the placeholder to the screen width on each bind. It then
 * toggles the container and placeholder by the bean's empty flag and builds a SpannableString from
 * the title and its list of highlight strings.
 */
package com.evmebex.chatroom.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomCritShowBean;

import java.util.List;

public class CritBroadcastAdapter extends BaseQuickAdapter<ChatRoomCritShowBean, BaseViewHolder> {
    public CritBroadcastAdapter(@Nullable List<ChatRoomCritShowBean> data) {
        super(R.layout.item_crit_broadcast, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomCritShowBean item) {
        bindCritBroadcast(helper,item);
    }

    protected void bindCritBroadcast(BaseViewHolder holder, ChatRoomCritShowBean entity) {
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);
        TextView tv_bg = (TextView) holder.getView(R.id.tv_bg);
        // The width is set on every bind, so a recycled row's placeholder always spans the screen.
        tv_bg.getLayoutParams().width = DeviceUtils.getScreenWidth(holder.itemView.getContext());
        // Empty beans show only the placeholder, and filled beans only the content container; both
        // visibilities are set each time.
        if (entity.isEmpty()) {
            rl_container.setVisibility(View.GONE);
            tv_bg.setVisibility(View.VISIBLE);
        } else {
            rl_container.setVisibility(View.VISIBLE);
            tv_bg.setVisibility(View.GONE);
            String content = entity.getTitle();
            int color = Color.parseColor("#FF7DBA");
            List<String> highlights = entity.getHight();
            // With no highlight list or an empty title, the plain title is shown and no span work
            // is done.
            if (highlights == null || highlights.isEmpty() || StringUtils.isEmpty(content)) {
                tv_content.setText(content);
                return;
            }
            try {
                SpannableString spannableString = new SpannableString(content);
                for (String textStr : highlights) {
                    if (StringUtils.isEmpty(content)) {
                        continue;
                    }
                    // Only the first occurrence of each highlight is coloured, for example "ab" in
                    // "ab ab" tints characters 0 to 2.
                    int index = content.indexOf(textStr);
                    // highlight text not found in the title
                    if (index < 0) {
                        continue;
                    }
                    // Each highlight gets its own span in the fixed colour, so overlapping
                    // highlights both apply.
                    spannableString.setSpan(new ForegroundColorSpan(color), index, index + textStr.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
                tv_content.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
