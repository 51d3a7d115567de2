/*
 * Binds MusicEntity items to song rows showing the name, author, duration and a toggle icon whose
 * taps reach the list's child-click listener.
 */
package com.evmebex.chatroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.chatroom.R;

public class MusicAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {


    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public MusicAdapter() {
        super(R.layout.item_music_info, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicEntity item) {
        bindMusic(helper, item);
    }

    protected void bindMusic(final BaseViewHolder helper, final MusicEntity entity) {
        TextView nameTv = helper.getView(R.id.tv_music_name);
        TextView authorTv = helper.getView(R.id.tv_music_author);
        TextView durationTv = helper.getView(R.id.tv_music_duration);
        ImageView checkedIv = helper.getView(R.id.ivb_mode);
        nameTv.setText(entity.getMusicName());
        authorTv.setText(entity.getMusicAuthor());
        // The duration is divided by 1000 before makeShortTimeString formats it, so 215000 becomes
        // 215.
        durationTv.setText(DateUtil.makeShortTimeString(mContext, entity.getMusicDuration() / 1000));
        // The icon follows isChecked, and registering ivb_mode for child clicks lets the adapter's
        // owner toggle the item.
        checkedIv.setImageResource(entity.isChecked() ? R.drawable.icon_selector_music_true : R.drawable.icon_add_item_music);
        helper.addOnClickListener(R.id.ivb_mode);
    }

}
