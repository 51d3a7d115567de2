/*
 * Binds each ChatRoomEntity to one row of a recycled list built on BaseQuickAdapter, whose convert
 * hands every item to bindEntity. bindEntity fills in the room title, the online count and the
 * avatar. It rebuilds the row's tag-icon strip through loadTagIcons and sets the trailing labels
 * and the title's anchor through updateTabVisibility. Rows are recycled, so every view state is
 * set again on each bind instead of being left over from the previous item. The avatar is cropped
 * to fill its circle and falls back to default_avatar while loading and on error.
 */
package com.evmebex.chatroom.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.glide.LygImage;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainTabChatRoomListClassicAdapter extends BaseQuickAdapter<ChatRoomEntity, BaseViewHolder> {

    /**
     * The data list may be null, and the row layout is always item_main_tab_cbat_room_classic.
     */
    public MainTabChatRoomListClassicAdapter(@Nullable List<ChatRoomEntity> data) {
        super(R.layout.item_main_tab_cbat_room_classic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(BaseViewHolder helper, final ChatRoomEntity entity) {
        CircleImageView iconIv = helper.getView(R.id.icon_chat_room);
        TextView titleTv = helper.getView(R.id.tv_chat_room_name);
        LinearLayout container = helper.getView(R.id.container_tags);
        TextView tvFollow = helper.getView(R.id.tv_subscribe);
        TextView countTv = helper.getView(R.id.tv_chat_room_member);

        entity.getRole();

        // A missing tag list is treated as empty, so loadTagIcons hides the strip instead of
        // calling size() on null.
        List<String> tags = entity.getTag_urls();
        if (tags == null) {
            tags = new ArrayList<>();
        }
        loadTagIcons(container, tags, entity);

        // Passing false shows the subscribe label and the member count, hides both house labels
        // and anchors the title left of tv_subscribe.
        updateTabVisibility(helper,false,entity);
        titleTv.setText(entity.getTitle());
        countTv.setText(entity.getOnlineCount());
        // A subscribed value of 1 hides the follow label and clears its text; any other value
        // shows it with the a_2447 string.
        tvFollow.setVisibility(entity.getSubscribed() == 1 ? View.GONE : View.VISIBLE);
        tvFollow.setText(entity.getSubscribed() == 1 ? "" : ResUtil.getString(mContext, R.string.a_2447));
        LygImage.loadUrl(entity.getAvatar())
                .getProvider()
                .scaleType(ImageView.ScaleType.CENTER_CROP)
                .loadResource(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .getProvider()
                .into(iconIv);
        // This last call leaves the follow label hidden on every row, overriding both the
        // subscription-based visibility above and the one set in updateTabVisibility.
        tvFollow.setVisibility(View.GONE);
    }



    /**
     * flag chooses between two layouts for the row's right side. addRule keeps one anchor per
     * verb, so re-adding LEFT_OF moves a recycled title to the new anchor. In the true branch, a
     * status of 1 or 3 shows tv_m_house and hides the count and tv_open_house. For example, status
     * 2 shows tv_open_house and the count, and puts the title left of tv_open_house.
     */
    private void updateTabVisibility(BaseViewHolder helper,boolean flag, final ChatRoomEntity entity){
        if(!flag){
            helper.getView(R.id.tv_m_house).setVisibility(View.GONE);
            helper.getView(R.id.tv_subscribe).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_chat_room_member).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_open_house).setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams)((TextView) helper.getView(R.id.tv_chat_room_name)).getLayoutParams()).addRule(RelativeLayout.LEFT_OF,R.id.tv_subscribe);
        }else{
            boolean showsMHouse = entity.getStatus() == 1 || entity.getStatus() == 3;
            helper.getView(R.id.tv_subscribe).setVisibility(View.GONE);
            helper.getView(R.id.tv_m_house).setVisibility(showsMHouse ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_chat_room_member).setVisibility(showsMHouse?View.GONE:View.VISIBLE);
            helper.getView(R.id.tv_open_house).setVisibility(showsMHouse?View.GONE:View.VISIBLE);
            ((RelativeLayout.LayoutParams)((TextView) helper.getView(R.id.tv_chat_room_name)).getLayoutParams()).addRule(RelativeLayout.LEFT_OF,showsMHouse ? R.id.tv_m_house : R.id.tv_open_house);

        }
    }

    /**
     * Empties the container and refills it with one ImageView per tag URL, in list order.
     * removeAllViews is needed because a recycled row still holds the previous room's icons. Each
     * icon gets a fixed box sized from lyg_avatar_size48 by lyg_padding_16 and is scaled
     * FIT_CENTER inside it. An empty list leaves the container GONE with no children.
     */
    private void loadTagIcons(LinearLayout container, List<String> data, final ChatRoomEntity entity) {
        final List<String> tags = (List<String>) data;
        container.setVisibility(tags.size() > 0 ? View.VISIBLE : View.GONE);
        container.removeAllViews();
        for (int i = 0; i < tags.size(); i++) {
            final String tag = tags.get(i);
            final ImageView imageView = new ImageView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            params.width = ResUtil.getDimens(AppMaster.getInstance().getAppContext(),R.dimen.lyg_avatar_size48);
            params.height = ResUtil.getDimens(AppMaster.getInstance().getAppContext(),R.dimen.lyg_padding_16);
            imageView.setLayoutParams(params);
            ImageLoader3.get().display(tag, imageView,0,0);
            container.addView(imageView);
        }
    }
}
