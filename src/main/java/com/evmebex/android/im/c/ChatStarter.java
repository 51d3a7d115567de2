/*
 * Opens a one-to-one chat after making sure the peer is recorded locally. A known friend opens as
 * a Friend chat. Anyone else is treated as a stranger, whose stranger-store entry is either
 * refreshed or newly inserted and then tagged. SingleChatActivity is then started with the chosen
 * chat type.
 */
package com.evmebex.android.im.c;

import android.content.Context;

import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;

public class ChatStarter {
    public static void startChat(Context context, String userId, String nickName) {
        // A null or empty id returns without opening anything or touching the stores.
        if (StringUtils.isEmptyOrNullStr(userId)) {
            return;
        }
        ChatConsts.ChatType chatType;
        if (DaoFactory.getFriendsDao().exists(String.valueOf(userId))) {
            chatType = ChatConsts.ChatType.Friend;
            TagHelper.addFriendTag(DaoFactory.getFriendsDao().findByUserId(String.valueOf(userId)));
        } else if (DaoFactory.getStrangerDao().hasStranger(userId)) {
            chatType = ChatConsts.ChatType.Stranger;
            StrangerEntity strangerEntity = DaoFactory.getStrangerDao().findByUserId(userId);
            strangerEntity.setNickName(nickName);
            strangerEntity.setUpdate_time(String.valueOf(TimeManager.getInstance().getServiceTime()));
            ContactSyncManager.saveStranger(strangerEntity);
            TagHelper.addStrangerTag(DaoFactory.getStrangerDao().findByUserId(userId));
        } else {
            chatType = ChatConsts.ChatType.Stranger;
            StrangerEntity entity = new StrangerEntity();
            entity.setUserId(userId);
            entity.setUpdate_time(String.valueOf(TimeManager.getInstance().getServiceTime()));
            entity.setNickName(nickName);
            // A newly met stranger starts with an empty tag.
            entity.setTag("");
            DaoFactory.getStrangerDao().insertStranger(entity);
            TagHelper.addStrangerTag(entity);
        }
        SingleChatActivity.startChat(context, userId, chatType);
    }
}
