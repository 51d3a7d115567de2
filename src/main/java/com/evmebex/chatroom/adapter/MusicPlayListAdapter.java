/*
 * Binds MusicEntity items to play-queue rows and marks the playing song and the last played one. A
 * playing row shows the visualizer drawable loaded through ImageRequestBuilder2, a purple title
 * and no delete button. Other rows get a static visualizer, which is visible with a purple title
 * only for the last played song.
 */
package com.evmebex.chatroom.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.MusicEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.android.lib.utils.DateUtil;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;

public class MusicPlayListAdapter extends BaseQuickAdapter<MusicEntity, BaseViewHolder> {

    public MusicPlayListAdapter() {
        super(R.layout.item_music_play, null);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicEntity item) {
        bindMusic(helper, item);
    }

    protected void bindMusic(final BaseViewHolder helper, final MusicEntity entity) {
        SimpleDraweeView visualizerDv = helper.getView(R.id.visualizer);
        TextView nameTv = helper.getView(R.id.tv_music_name);
        TextView authorTv = helper.getView(R.id.tv_music_author);
        TextView durationTv = helper.getView(R.id.tv_music_duration);
        ImageView checkedIv = helper.getView(R.id.ivb_delete);
        // A nonzero getMusicCount switches to the chat_room_music_count format with the name and
        // the count plus one, so a count of 2 passes 3; zero shows the plain name.
        nameTv.setText(entity.getMusicCount() == 0 ? entity.getMusicName() : ResUtil.getString(R.string.chat_room_music_count, entity.getMusicName(), entity.getMusicCount() + 1));
        authorTv.setText(entity.getMusicAuthor());
        // The duration is divided by 1000 before formatting, so 180000 becomes 180.
        durationTv.setText(DateUtil.makeShortTimeString(mContext, entity.getMusicDuration() / 1000));
        // Delete taps go to the list's child-click listener.
        helper.addOnClickListener(R.id.ivb_delete);
        if (entity.isPlay()) {
            visualizerDv.setVisibility(View.VISIBLE);
            nameTv.setTextColor(Color.parseColor("#9D76F0"));
            checkedIv.setVisibility(View.GONE);
            // The visualizer resource is requested again on every bind of the playing row and
            // scaled FIT_CENTER.
            ImageRequestBuilder2.create()
                    .load(SourceWapper.res(R.drawable.icon_music_visualizer))
                    .build()
                    .scaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build()
                    .into(visualizerDv);
        } else {
            visualizerDv.setImageResource(R.drawable.icon_music_static_visualizer);
            // Both visibility and colour are set from isLastPlay, so a recycled row drops the
            // previous song's highlight.
            visualizerDv.setVisibility(entity.isLastPlay() ? View.VISIBLE : View.GONE);
            nameTv.setTextColor(entity.isLastPlay() ? Color.parseColor("#9D76F0") : ResUtil.getColor(R.color.color_33));
        }
        // Also covers the non-playing branch, which never sets the delete button's visibility: the
        // button shows on every row that is not playing.
        checkedIv.setVisibility(entity.isPlay() ? View.GONE : View.VISIBLE);
    }
}
