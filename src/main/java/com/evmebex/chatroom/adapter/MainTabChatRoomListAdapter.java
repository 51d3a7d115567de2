/*
 * Binds ChatRoomEntity items into item_main_tab_cbat_room rows: the online count, a hot-chat icon,
 * a checked or plain background, the first tag image, the room title and a circular avatar.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.framework.SourceWapper;
import com.evmebex.chatroom.R;
import com.evmebex.fresco.request.ImageRequestBuilder2;

import java.util.List;

public class MainTabChatRoomListAdapter extends BaseQuickAdapter {

    /**
     * data is untyped; convert casts each element to ChatRoomEntity, so any other type throws
     * ClassCastException.
     */
    public MainTabChatRoomListAdapter(@Nullable List data) {
        super(R.layout.item_main_tab_cbat_room, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convertEntity(helper, (ChatRoomEntity) item);
    }

    protected void convertEntity(BaseViewHolder helper, ChatRoomEntity item) {
        RelativeLayout rootLayout = helper.getView(R.id.rootLayout);
        SimpleDraweeView chatRoomIcon = helper.getView(R.id.icon_chat_room);
        TextView nameTextView = helper.getView(R.id.tv_chat_room_name);
        SimpleDraweeView tagIv = helper.getView(R.id.iv_tag);
        SimpleDraweeView openIv = helper.getView(R.id.iv_hot_chat);
        TextView openTv = helper.getView(R.id.tv_hot_chat);
        openTv.setText(item.getOnlineCount());
        // Status 1 sets ic_hot_chat directly on the view; any other status loads the same drawable
        // through ImageRequestBuilder2 with FIT_CENTER scaling.
        if (item.getStatus() == 1) {
            openIv.setImageResource(R.drawable.ic_hot_chat);
        } else {
            ImageRequestBuilder2.create().url(SourceWapper.res(R.drawable.ic_hot_chat)).options()
                    .scaleType(ScalingUtils.ScaleType.FIT_CENTER).build().into(openIv);
        }

        // The background is set on every bind, so recycled rows follow the item's checked flag.
        rootLayout.setBackgroundResource(item.isChecked() ? R.drawable.ic_chat_room_item_bg : R.drawable.item_chat_room_list_bg);
        List<String> tagUrls = item.getTag_urls();
        // Only the first tag URL is shown; a null or empty list hides the tag view so a recycled
        // row drops an earlier tag.
        if (tagUrls != null && tagUrls.size() > 0) {
            tagIv.setVisibility(View.VISIBLE);
            String tagUrl = tagUrls.get(0);
            ImageRequestBuilder2.create()
                    .url(tagUrl)
                    .options()
                    .scaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build()
                    .into(tagIv);
        } else {
            tagIv.setVisibility(View.GONE);
        }
        nameTextView.setText(item.getTitle());
        // The avatar is cropped to a circle, with default_avatar as placeholder and failure image.
        ImageRequestBuilder2.create().url(item.getAvatar()).options().placeholder(R.drawable.default_avatar).failure(R.drawable.default_avatar).circle().build().into(chatRoomIcon);
    }
}
