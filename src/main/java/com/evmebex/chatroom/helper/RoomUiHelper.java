/*
 * Static helpers that map room roles to small badge drawables and fill TextViews with spanned
 * text. getRoleIcon reads ChatRoomManager's room template, and for role 3 in template 6 it also
 * compares the user with the first speaker. getSimpleRoleIcon uses only the non-template-6
 * mapping. bindEmojiText and bindOfficialNotice wrap the text in a SpannableString, add emoji or
 * an image span, and set the result on the view.
 */
package com.evmebex.chatroom.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.evmebex.android.chatroom.ChatRoomUserEntity;
import com.evmebex.android.lib.utils.DeviceUtils;
import com.evmebex.android.lib.utils.ResUtil;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.chatroom.R;
import com.evmebex.chatroom.manager.ChatRoomManager;
import com.evmebex.widgets.emoji.DrawableImageSpan;
import com.evmebex.widgets.emoji.SmileUtils;

public class RoomUiHelper {

    /**
     * Example: template 6, role 3 and a userId equal to getFirstSpeaker().getId() give the host
     * badge, while a different or null userId gives the manager badge. Any role other than 2 or 3,
     * in either template, falls through to return 1.
     */
    public static int getRoleIcon(int roleType, String userId) {
        if (ChatRoomManager.getInstance().getRoomTemplate() == 6) {
            if (roleType == 2) {
                return R.drawable.chatroom_icon_master_small;
            } else if (roleType == 3) {
                ChatRoomUserEntity entity = ChatRoomManager.getInstance().getFirstSpeaker();
                if(entity!=null && userId!=null && userId.equals(entity.getId())) {
                    return R.drawable.chatroom_icon_voice_live_host_small;
                }else{
                   return R.drawable.chatroom_icon_voice_live_manager_small;
                }
            }
        } else {
            if (roleType == 2) {
                return R.drawable.chatroom_icon_master_small;
            } else if (roleType == 3) {
                return R.drawable.chatroom_icon_compere_small;
            }
        }
        return 1;
    }

    /**
     * This is the same mapping as the non-template-6 branch of getRoleIcon, but it never consults
     * ChatRoomManager, so it also has no first-speaker check.
     */
    public static int getSimpleRoleIcon(int roleType) {
        if (roleType == 2) {
            return R.drawable.chatroom_icon_master_small;
        } else if (roleType == 3) {
            return R.drawable.chatroom_icon_compere_small;
        }
        return 1;
    }

    /**
     * 显示表情的文本加上白色
     */
    public static void bindEmojiText(Context context,TextView textTV,String text){
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        //为文本添加白色文本
        SpannableString ss = new SpannableString(sb);
        ss.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.white)), sb.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Emoji parsing runs only for non-empty text; the SpannableString is set on the view
        // either way.
        if(!StringUtils.isEmpty(text)) {
            SmileUtils.addEmojiSmiles(context, ss);
        }
        textTV.setText(ss);
    }

    public static void bindOfficialNotice(Context context,TextView noticeTV,String notify){
        Drawable drawable = context.getResources().getDrawable(R.drawable.chat_room_news);
        // Bounds of 48 by 16 dp, converted to pixels, fix the badge size regardless of the
        // drawable's own size.
        drawable.setBounds(0, 0, DeviceUtils.dip2px(context, 48)
                , DeviceUtils.dip2px(context, 16));

        // A null notify is concatenated as the text "null", following Java string concatenation.
        SpannableString ss = new SpannableString("官网公告   "+notify);
        //前缀文字用公告图标显示
        ss.setSpan(new DrawableImageSpan(drawable), 0, 5,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        noticeTV.setText(ss);
    }

}
