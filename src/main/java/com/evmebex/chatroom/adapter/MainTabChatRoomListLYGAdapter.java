/*
 * Binds ChatRoomEntity items to chat-room rows that take one of two shapes, chosen by the entity's
 * template value. Template 9 rows show the CpHeadPortraitView pair avatar and hide the single
 * avatar and the instrument icon. Other rows show the single avatar and load the instrument icon
 * from the entity's icon URL. The title and tag strip are anchored to whichever avatar is visible.
 * The shared steps then run: tag icons through loadTagIcons, trailing labels through
 * updateTabVisibility, then the text, the follow label and the avatar image.
 */
package com.evmebex.chatroom.adapter;

import android.graphics.drawable.Animatable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evmebex.android.chatroom.ChatRoomEntity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.widgets.CpHeadPortraitView;
import com.evmebex.fresco.ImageListenerAdapter;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.image.ImageLoader3;
import com.evmebex.image.glide.LygImage;
import com.evmebex.widgets.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MainTabChatRoomListLYGAdapter extends BaseQuickAdapter<ChatRoomEntity, BaseViewHolder> {

    protected MainTabChatRoomListLYGAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomEntity item) {
        bindEntity(helper, item);
    }

    protected void bindEntity(BaseViewHolder helper, final ChatRoomEntity entity) {
        CpHeadPortraitView cpView = helper.getView(R.id.rl_cp);
        CircleImageView iconIv = helper.getView(R.id.icon_chat_room);
        TextView titleTv = helper.getView(R.id.tv_chat_room_name);
        LinearLayout container = helper.getView(R.id.container_tags);
        TextView tvFollow = helper.getView(R.id.tv_subscribe);
        TextView countTv = helper.getView(R.id.tv_chat_room_member);
        SimpleDraweeView instrumentIcon = helper.getView(R.id.iv_icon);

        if (entity.getTemplate() == 9) {
            instrumentIcon.setVisibility(View.GONE);
        } else {
            instrumentIcon.setVisibility(View.VISIBLE);

            // Fresco reports the decoded size in onFinalImageSet, and the view is then sized to
            // half the image's pixel width and height, read as dp. For example, a 60x30 image
            // gives 30x15 dp. With no ImageInfo, the same 30x15 dp default is used.
            ImageRequestBuilder2.create()
                    .load(entity.getIcon())
                    .loadInto(instrumentIcon, new ImageListenerAdapter() {
                        @Override
                        public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                            instrumentIcon.getLayoutParams().width = DeviceUtils.dip2px(imageInfo != null ? imageInfo.getWidth() / 2 : 30);
                            instrumentIcon.getLayoutParams().height = DeviceUtils.dip2px(imageInfo != null ? imageInfo.getHeight() / 2 : 15);
                        }
                    });
        }

        List<String> tags = entity.getTag_urls();
        if (tags == null) {
            tags = new ArrayList<>();
        }
        iconIv.setVisibility(entity.getTemplate() == 9 ? View.GONE : View.VISIBLE);
        cpView.setVisibility(entity.getTemplate() == 9 ? View.VISIBLE : View.GONE);
        // loadAvatar runs on every row with the left and right avatar URLs and the ring value,
        // including rows where cpView is GONE.
        cpView.loadAvatar(entity.getLcpAvatar(),entity.getRcpAvatar(),entity.getRing());

        // RelativeLayout stores one anchor per rule, so re-adding RIGHT_OF on a recycled row
        // switches it between rl_cp and icon_chat_room instead of stacking rules. Together with
        // ALIGN_PARENT_RIGHT, this spans the title and tags across the space right of the visible
        // avatar.
        RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) titleTv.getLayoutParams();
        RelativeLayout.LayoutParams layoutParamsTags = (RelativeLayout.LayoutParams) container.getLayoutParams();
        if (entity.getTemplate() == 9) {
            layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsTitle.addRule(RelativeLayout.RIGHT_OF,R.id.rl_cp);
            layoutParamsTags.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsTags.addRule(RelativeLayout.RIGHT_OF,R.id.rl_cp);
        } else {
            layoutParamsTitle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsTitle.addRule(RelativeLayout.RIGHT_OF,R.id.icon_chat_room);
            layoutParamsTags.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParamsTags.addRule(RelativeLayout.RIGHT_OF,R.id.icon_chat_room);
        }
        loadTagIcons(container, tags, entity);

        // With false, the subscribe label and member count stay visible, and the title is anchored
        // left of tv_subscribe.
        updateTabVisibility(helper, false, entity);
        titleTv.setText(entity.getTitle());
        countTv.setText(entity.getOnlineCount());
        // A subscribed value of 1 hides the follow label and clears its text; any other value
        // shows the a_2447 string.
        tvFollow.setVisibility(entity.getSubscribed() == 1 ? View.GONE : View.VISIBLE);
        tvFollow.setText(entity.getSubscribed() == 1 ? "" : ResUtil.getString(mContext, R.string.a_2447));
        long id = entity.getId();
        // Along with the URL, the avatar request carries the room id and the entity's getT() value
        // through withKeyAndTime; default_avatar covers loading and errors.
        LygImage.loadUrl(entity.getAvatar())
                .withKeyAndTime(id, entity.getT())
                .getProvider()
                .loadResource(R.drawable.default_avatar)
                .error(R.drawable.default_avatar)
                .getProvider()
                .into(iconIv);
        // Overrides the earlier visibility calls, so the follow label ends hidden on every row
        // whatever the subscription value.
        tvFollow.setVisibility(View.GONE);
    }


    /**
     * In the false branch, house labels are hidden and the title sits left of tv_subscribe. In the
     * true branch, a status of 1 or 3 shows tv_m_house in place of the count and tv_open_house.
     * Any other status, such as 0, shows tv_open_house and the count, and anchors the title to
     * tv_open_house.
     */
    private void updateTabVisibility(BaseViewHolder helper, boolean flag, final ChatRoomEntity entity) {
        if (!flag) {
            helper.getView(R.id.tv_m_house).setVisibility(View.GONE);
            helper.getView(R.id.tv_subscribe).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_chat_room_member).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_open_house).setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) ((TextView) helper.getView(R.id.tv_chat_room_name)).getLayoutParams()).addRule(RelativeLayout.LEFT_OF, R.id.tv_subscribe);
        } else {
            boolean showsMHouse = entity.getStatus() == 1 || entity.getStatus() == 3;
            helper.getView(R.id.tv_subscribe).setVisibility(View.GONE);
            helper.getView(R.id.tv_m_house).setVisibility(showsMHouse ? View.VISIBLE : View.GONE);
            helper.getView(R.id.tv_chat_room_member).setVisibility(showsMHouse ? View.GONE : View.VISIBLE);
            helper.getView(R.id.tv_open_house).setVisibility(showsMHouse ? View.GONE : View.VISIBLE);
            ((RelativeLayout.LayoutParams) ((TextView) helper.getView(R.id.tv_chat_room_name)).getLayoutParams()).addRule(RelativeLayout.LEFT_OF, showsMHouse ? R.id.tv_m_house : R.id.tv_open_house);

        }
    }

    /**
     * Rebuilds the strip from scratch, one fixed-size FIT_CENTER ImageView per URL. Clearing first
     * stops a recycled row from keeping the previous room's icons. An empty list leaves the strip
     * GONE.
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
