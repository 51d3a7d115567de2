/*
 * Opens a one-to-one chat after classifying the user as friend or stranger in the local database
 * and keeping the stranger table current. The steps match AppNavigator.queryOrder, but here they
 * run directly on the calling thread. The chat is started with the caller's own context.
 */
package com.evmebex.android.common;

import android.content.Context;

import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.core.ExternalLauncher;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.model.StrangerEntity;

public class ChatOpener extends ExternalLauncher {
    @Override
    public void launchApp(final Context context, final String userId, final String headImg) {
        if (StringUtils.isEmptyOrNullStr(userId))
            return;
        ChatConsts.ChatType type;
        // The friend check comes first; a user stored both as friend and as stranger is opened as
        // Friend without touching the stranger row.
        if (DaoFactory.getFriendDao().exists(String.valueOf(userId))) {
            //当前要与之建立聊天的userId已是好友关系
            type = ChatConsts.ChatType.Friend;
            TagHelper.addFriendTag(DaoFactory.getFriendDao().findByUserId(String.valueOf(userId)));
        } else if (DaoFactory.getStrangerDao().hasStranger(userId)) {
            //当前要与之建立聊天的userId是陌生人
            type = ChatConsts.ChatType.Stranger;
            StrangerEntity entity = DaoFactory.getStrangerDao().findByUserId(userId);
            // headImg is written as the stranger's nickname, then the update time is set to the
            // server time and the entity is saved and re-read for tagging.
            entity.setNickName(headImg);
            entity.setUpdate_time(String.valueOf(TimeManager.getInstance()
                    .getServiceTime()));
            ContactSyncManager.saveStranger(entity);
            TagHelper.addStrangerTag(DaoFactory.getStrangerDao().findByUserId(userId));
        } else {
            //否则存储到陌生人列表中
            type = ChatConsts.ChatType.Stranger;
            StrangerEntity entity = new StrangerEntity();
            entity.setUserId(userId);
            entity.setUpdate_time(String.valueOf(TimeManager
                    .getInstance().getServiceTime()));
            entity.setNickName(headImg);
            // A new stranger starts with an empty tag and is inserted, then tagged from this
            // in-memory entity.
            entity.setTag("");
            DaoFactory.getStrangerDao().insertStranger(entity);
            TagHelper.addStrangerTag(entity);
        }
        // The caller's context is passed as is, with no NEW_TASK flag added here.
        SingleChatActivity.startChat(context, userId, type);
    }
}
