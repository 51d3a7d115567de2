/*
 * Binds noble-open broadcast beans into list rows. A bean whose room ID is -1 is a placeholder row
 * that shows only a screen-wide background and fetches nothing. Any other bean shows the user
 * name, the room name, and a description chosen by open type and open position, then fetches its
 * decoration in the background. Rows are recycled, so each bind first clears the grade, colors and
 * badge with resetDecoration and tags the container with the bean. The fetch callback applies the
 * result through applyVipResource only while the container still carries that same bean.
 */
package com.evmebex.chatroom.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.GSON;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.vip.DecorateInfo;
import com.evmebex.android.vip.VipResource;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.cmd.bean.ChatRoomOpenNobleShowBean;
import com.evmebex.chatroom.cmd.bean.VipResourceContent;
import com.evmebex.fresco.request.ImageRequestBuilder2;
import com.evmebex.greendao.model.UserInfoBean;
import com.evmebex.vip.decor.VipResourceRenderer;

import java.util.List;

public class NobleBroadcastAdapter extends BaseQuickAdapter<ChatRoomOpenNobleShowBean,BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomOpenNobleShowBean item) {
        bindNobleBroadcast(helper,item);
    }

    public NobleBroadcastAdapter(@Nullable List<ChatRoomOpenNobleShowBean> data) {
        super(R.layout.item_noble_open_broadcast, data);
    }

    protected void bindNobleBroadcast(BaseViewHolder helper, ChatRoomOpenNobleShowBean item) {
        SimpleDraweeView drawee_noble = helper.getView(R.id.iv_noble);
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_chat_room_name = helper.getView(R.id.tv_chat_room_name);
        TextView tv_grade = helper.getView(R.id.tv_grade);
        TextView tv_noble_desc = helper.getView(R.id.tv_noble_desc);
        TextView tv_stay = helper.getView(R.id.tv_stay);
        RelativeLayout rl_container = helper.getView(R.id.rl_container);
        TextView tv_bg = helper.getView(R.id.tv_bg);
        /**适配宽度*/
        tv_bg.getLayoutParams().width = DeviceUtils.getScreenWidth(helper.itemView.getContext());
        // The tag records which bean this row currently shows, so the fetch callback can tell
        // whether the row has since been rebound.
        rl_container.setTag(item);
        // A room ID of -1 marks a placeholder row: only the background is shown, and no text,
        // description or decoration is bound.
        if(item.getRoomID() == -1){
            rl_container.setVisibility(View.GONE);
            tv_bg.setVisibility(View.VISIBLE);
        }else{
            rl_container.setVisibility(View.VISIBLE);
            tv_bg.setVisibility(View.GONE);
            tv_nickname.setText(item.getUserName());
            tv_chat_room_name.setText(item.getOpenRoomName());
            // The reset must happen before the fetch so a recycled row does not keep an earlier
            // user's grade, colors or badge while the new resource loads, or when none is fetched.
            resetDecoration(tv_grade, tv_nickname, tv_chat_room_name, drawee_noble);
            int openType = item.getOpenType();
            int openPosition = item.getOpenPosition();
            // Open position 0 picks the short texts and hides tv_stay, and any other position
            // picks the info texts and shows it. Open type 0 picks the "open" text, and any other
            // type picks the alternative; for example, type 1 with position 2 shows
            // chat_room_noble_renew_info with tv_stay visible.
            if(openPosition == 0){
                tv_noble_desc.setText(openType == 0 ? ResUtil.getString(R.string.chat_room_noble_open) : ResUtil.getString(R.string.a_3000047));
                tv_stay.setVisibility(View.GONE);
            }else{
                tv_noble_desc.setText(openType == 0 ? ResUtil.getString(R.string.chat_room_noble_open_info) : ResUtil.getString(R.string.chat_room_noble_renew_info));
                tv_stay.setVisibility(View.VISIBLE);
            }
            // Exceptions thrown while reading the user or decorate info, or while starting the
            // fetch, are printed, and the row keeps the reset decoration.
            try {
                UserInfoBean userinfo = item.getUserinfo();
                if(userinfo != null){
                    DecorateInfo decorateInfo = userinfo.getDecorateInfo();
                    if(decorateInfo != null) {
                        // The callback fills in grade text, colors and the badge image once the
                        // resource is fetched. When the user info or decorate info is null,
                        // nothing is fetched and these views keep the defaults set above.
                        VipResourceRenderer.fetchResource(decorateInfo.getNobilityOpenBroadcastId(), vipResource -> {
                            // This compares by reference, so a result that arrives after the row
                            // was rebound to any other bean object is dropped, even when that bean
                            // is equal.
                            if (rl_container.getTag() == item) {
                                applyVipResource(tv_grade, tv_nickname, tv_chat_room_name, drawee_noble, vipResource);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On the first call for each text view, its original ColorStateList is stored in the view's
     * tag. Every later call restores the color from that tag, which undoes colors applied by an
     * earlier VIP resource, so these views' tags must hold nothing else.
     */
    private static void resetDecoration(TextView tv_grade, TextView tv_nickname, TextView tv_chat_room_name, SimpleDraweeView drawee_noble) {
        for (TextView tv : new TextView[]{tv_grade, tv_nickname, tv_chat_room_name}) {
            if (tv.getTag() == null) tv.setTag(tv.getTextColors());
            tv.setTextColor((ColorStateList) tv.getTag());
        }
        tv_grade.setText("");
        // The String cast selects the URI-string overload, and passing null clears the badge
        // image.
        drawee_noble.setImageURI((String) null);
    }

    /**
     * A null resource leaves the reset state in place. Otherwise the description becomes the grade
     * text, and the resource's content is parsed as JSON into VipResourceContent. Its c value is a
     * color string applied to the nickname, room name and grade when non-empty, and its bg value
     * is the badge image URL. Empty content sets only the grade text.
     */
    private static void applyVipResource(TextView tv_grade, TextView tv_nickname, TextView tv_chat_room_name, SimpleDraweeView drawee_noble, VipResource vipResource) {
        if (vipResource == null) return;
        tv_grade.setText(vipResource.getDesc());
        String content = vipResource.getContent();
        if(!StringUtils.isEmptyOrNullStr(content)){
            VipResourceContent vipResourceContent = GSON.create().data(content).getSync(VipResourceContent.class);
            if(vipResourceContent != null){
                String bg = vipResourceContent.getBg();
                String c = vipResourceContent.getC();
                if(!StringUtils.isEmptyOrNullStr(c)) {
                    tv_nickname.setTextColor(Color.parseColor(c));
                }
                if(!StringUtils.isEmptyOrNullStr(c)) {
                    tv_chat_room_name.setTextColor(Color.parseColor(c));
                }
                if(!StringUtils.isEmptyOrNullStr(c)) {
                    tv_grade.setTextColor(Color.parseColor(c));
                }
                // ic_default_noble is shown while the badge loads and stays if the load fails.
                ImageRequestBuilder2.create()
                        .url(bg)
                        .autoPlayAnimations()
                        .placeholder(R.drawable.ic_default_noble)
                        .failureImage(R.drawable.ic_default_noble)
                        .autoPlayAnimations()
                        .into(drawee_noble);
            }
        }
    }
}
