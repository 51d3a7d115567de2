/*
 * Implements GameOrderActions as app-wide navigation. Its methods open a one-to-one chat, the
 * share screen, a web page, or route a scheme URL. queryOrder is the shared chat path for
 * openGameOrder and openGameDetail. Inside an RxUtils task, it decides whether the user is a
 * friend or a stranger, creates or refreshes the local stranger record and tags it, then opens
 * SingleChatActivity from onNext. Launches use the application context from AppMaster because no
 * Activity reaches these methods. The class holds no instance state.
 */
package com.evmebex.android.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.SchemeUrlParser;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.im.activity.SingleChatActivity;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.TimeManager;
import com.evmebex.android.replay.entity.OrderMasterInfo;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.android.share.ShareHelper;
import com.evmebex.chat.constant.ChatConsts;
import com.evmebex.core.GameOrderActions;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.dao.RankGamesDao;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.share.entity.ShareEntity;
import com.evmebex.share.link.ShareUrlParser;
import com.evmebex.webview.activity.BaseGreenWebViewActivity;

/**
 * 主要用来实现App模块间跳转API 实现
 */
public class AppNavigator extends GameOrderActions {
    @Override
    public void queryOrder(final String userId, final String nickName) {
        // An empty or null id returns before any database access, so no stranger row is created
        // and no chat opens.
        if (StringUtils.isEmptyOrNullStr(userId))
            return;
        RxUtils.io(null, new RxUtils.RxSimpleTask() {
            @NonNull
            @Override
            public Object doSth(Object[] params) {
                // doSth does all the database reads and writes, and whatever it returns is what
                // onNext receives.
                return resolveChatType(params);
            }

            @Override
            public void onNext(Object result) {
                // The cast holds because doSth only ever returns the ChatType from
                // resolveChatType.
                ChatConsts.ChatType chatType = (ChatConsts.ChatType) result;
                openChat(chatType);
            }

            @NonNull
            public ChatConsts.ChatType resolveChatType(Object... params) {
                ChatConsts.ChatType type;
                // The friend table is checked first, so a user present in both tables opens as
                // Friend and the stranger row is left untouched.
                if (DaoFactory.getFriendDao().exists(String.valueOf(userId))) {
                    //当前要与之建立聊天的userId已是好友关系
                    type = ChatConsts.ChatType.Friend;
                    TagHelper.addFriendTag(DaoFactory.getFriendDao().findByUserId(String.valueOf(userId)));
                } else if (DaoFactory.getStrangerDao().hasStranger(userId)) {
                    //当前要与之建立聊天的userId是陌生人
                    type = ChatConsts.ChatType.Stranger;
                    // For a known stranger, the nickname and update time are overwritten with the
                    // caller's values and saved through ContactSyncManager. The row is then read
                    // again to be tagged.
                    StrangerEntity entity = DaoFactory.getStrangerDao().findByUserId(userId);
                    entity.setNickName(nickName);
                    // The update time is the server time from TimeManager, stored as its decimal
                    // string.
                    entity.setUpdate_time(String.valueOf(TimeManager
                            .getInstance().getServiceTime()));
                    ContactSyncManager.saveStranger(entity);
                    TagHelper.addStrangerTag(DaoFactory.getStrangerDao().findByUserId(userId));
                } else {
                    //否则存储到陌生人列表中
                    type = ChatConsts.ChatType.Stranger;
                    // An unknown user is added as a new stranger with an empty tag, inserted
                    // directly, and tagged from the in-memory entity instead of a fresh read.
                    StrangerEntity entity = new StrangerEntity();
                    entity.setUserId(userId);
                    entity.setUpdate_time(String.valueOf(TimeManager
                            .getInstance().getServiceTime()));
                    entity.setNickName(nickName);
                    entity.setTag("");
                    DaoFactory.getStrangerDao().insertStranger(entity);
                    TagHelper.addStrangerTag(entity);
                }
                return type;
            }

            public void openChat(ChatConsts.ChatType type) {
                // The application context is used because queryOrder receives no Activity;
                // SingleChatActivity.startChat gets only that context, the id and the type.
                Context appContext = AppMaster.getInstance().getAppContext();
                SingleChatActivity.startChat(appContext, userId, type);
            }
        });
    }

    @Override
    public void submitOrder(String userId, String orderId, String orderType, OrderMasterInfo orderMasterInfo) {

    }

    @Override
    public void updateOrder(String url, int actiontype, String from, String IM) {
        if (StringUtils.isEmptyOrNullStr(url))
            return;
        Context appContext = AppMaster.getInstance().getAppContext();
        // The URL is parsed into a ShareEntity first. Click type, share type and ext are then
        // overwritten from actiontype, from and IM before the share screen opens.
        ShareEntity shareEntity = ShareUrlParser.parseShareUrl(url);
        shareEntity.setClick_type(actiontype);
        shareEntity.setShareType(from);
        shareEntity.setExt(IM);
        ShareHelper.launchShareActivity(appContext, shareEntity, null);
    }

    @Override
    public void cancelOrder(String url) {
        Context context = AppMaster.getInstance().getAppContext();
        Intent intent = new Intent(context, BaseGreenWebViewActivity.class);
        // The application context has no task, so NEW_TASK is needed here for the web view to
        // start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("webview_url", url);
        context.startActivity(intent);
    }

    /**
     * Only userId and headImg are used; the activity, orderId and status are ignored. headImg goes
     * into queryOrder's nickName parameter, so a new or existing stranger gets that string as its
     * nickname.
     */
    @Override
    public void openGameOrder(Activity activity, String orderId, String userId, String headImg, int status) {
        //跳转到要与之建立聊天的对话界面
        queryOrder(userId, headImg);
    }

    @Override
    public RankGamesEntity getRankGame(int zone) {
        // The zone number is used directly as the game id for the RankGamesDao lookup.
        return RankGamesDao.getInstance().findByGameId(zone);
    }

    /**
     * This behaves like openGameOrder: only ownerId and ownerHeadImg reach queryOrder, and
     * context, orderId and borderRequest are unused.
     */
    @Override
    public void openGameDetail(final Context context, final String orderId, String ownerId, final String ownerHeadImg, boolean borderRequest) {
        queryOrder(ownerId, ownerHeadImg);
    }

    @Override
    public void openGameLink(Context context, String url) {
        // All parsing and routing of the URL is left to SchemeUrlParser, with null as its third
        // argument.
        SchemeUrlParser.dispatch(context, url, null);
    }
}
