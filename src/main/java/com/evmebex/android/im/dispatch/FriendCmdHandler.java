/*
 * Applies friend, public-account and invite commands to the local greenDAO tables, then notifies
 * the UI through EventBus. Each body is parsed with Gson plus a registered entity adapter or with
 * fastjson. The results are written through DaoFactory DAOs and mirrored into system or friend
 * tags by TagHelper. Refresh events follow, so list screens reload after each command. A user
 * moves from the friends table to the strangers table by reading the friend row first, converting
 * it, and only then deleting it.
 */
package com.evmebex.android.im.dispatch;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.R;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.android.constant.PublicType;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagType;
import com.evmebex.android.helper.ContactSyncManager;
import com.evmebex.android.helper.TagHelper;
import com.evmebex.android.events.chat.EventChattingStranger;
import com.evmebex.android.events.friends.EventInvitePassed;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshRecommendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.main.systemmsg.InviteMsg;
import com.evmebex.android.news.bean.DBRecommend;
import com.evmebex.android.news.entity.PublicMember;
import com.evmebex.android.news.RecommendDbHelper;
import com.evmebex.base.config.UserStore;
import com.evmebex.animation.PreferenceStore;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.adapter.FriendsEntityAdapter;
import com.evmebex.greendao.adapter.PublicMemberAdapter;
import com.evmebex.greendao.callback.OnCompleteListener;
import com.evmebex.greendao.model.StrangerEntity;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FriendCmdHandler {

    /**
     * The body field must hold a JSON array of friends; if it is absent, getString gives null and
     * the toString call throws. Refresh events are posted from the onComplete callback, so
     * listeners run only after saveAll reports completion.
     */
    public static void handleFriendsUpdate(JSONObject message) {
        String msgString = message.getString("body");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(FriendsEntity.class, new FriendsEntityAdapter());
        Gson gson = gsonBuilder.create();
        // The anonymous TypeToken subclass captures List<FriendsEntity>, so Gson builds each
        // element through FriendsEntityAdapter instead of as a generic map.
        Type type = new TypeToken<List<FriendsEntity>>() {
        }.getType();
        List<FriendsEntity> list = (List<FriendsEntity>) gson.fromJson(msgString.toString(), type);

        //保存好友到数据库
        DaoFactory.getFriendsDao().saveAll(list, new OnCompleteListener() {

            @Override
            public void onComplete() {
                // 通知更新Tag表
                EventBus.getDefault().post(new EventRefreshTagList());
                // 通知更新联系人列表
                EventBus.getDefault().post(new EventRefreshFriendList());
            }
        });
    }


    /**
     * Parses the body array with PublicMemberAdapter and saves it only when it is non-empty. The
     * two refresh events are posted in every case, including a null or empty list.
     */
    public static void handlePublicUpdate(JSONObject message) {
        String msgString = message.getString("body");
        Log.e("handlePublicUpdateCmd", msgString);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(PublicMember.class, new PublicMemberAdapter());
        Gson gson = gsonBuilder.create();
        Type type = new TypeToken<List<PublicMember>>() {
        }.getType();
        List<PublicMember> list = gson.fromJson(msgString.toString(), type);

        if (list != null && !list.isEmpty()) {
            DaoFactory.getPublicMemberDao().saveAll(list);

            // Any member whose pubid equals the Secretary type value has its username stored under
            // the lyg_xiaomishu preference key; if several match, the last one in the list wins.
            for (PublicMember publicMember : list) {
                if (publicMember.getPubid().equals(String.valueOf(PublicType.Secretary.getValue()))) {
                    PreferenceStore.putString("lyg_xiaomishu", publicMember.getUsername());
                }
            }
        }

        // 通知更新Tag表
        EventBus.getDefault().post(new EventRefreshTagList());
        // 通知更新联系人列表
        EventBus.getDefault().post(new EventRefreshFriendList());

    }


    /**
     * A friend request: stored as a pending invite (type 2000) whose ext is the request's InviteMsg,
     * one per requesting user, with a system tag naming the requester.
     */
    public static void handleInviteFriend(Context context, JSONObject body) {
        if (body == null) return;
        InviteMsg inviteMsg = body.toJavaObject(InviteMsg.class);
        SystemMessage sm = new SystemMessage();
        sm.setType(2000);
        sm.setKey("invite_friend_" + inviteMsg.getUser_id());
        // extStr keeps the whole original body, so handleInvitePassed can later parse it back into
        // an InviteMsg and compare user ids.
        sm.setReceiveTime(System.currentTimeMillis());
        sm.setExtStr(body.toJSONString());
        sm.setUser_id(UserStore.getHxUserId());
        DaoFactory.getSystemMessageDao().saveMessage(sm, 1);
        // The tag text is the nickname followed by the a_0935 string resource, with time 0.
        TagHelper.addSystemTag(TagType.SYSMSG, inviteMsg.getNickname() + context.getString(R.string.a_0935), 0L, context);
    }

    /**
     * Runs in three steps. First it marks the pending invite for inviteObject's user_id as
     * handled. Then it stores the new friend from friendsString and removes that user from the
     * stranger and recommend tables. Last it flags the matching recommendation and posts refresh
     * events. An empty friendsString skips the second step; a null inviteObject skips the third
     * and leaves the user id empty in the first.
     */
    public static void handleInvitePassed(String friendsString, JSONObject inviteObject, Context context) {
        List<SystemMessage> systemMessages = DaoFactory.getSystemMessageDao().loadAll();
        //修改未处理表 如果有未处理表 则改成已处理
        if (null != systemMessages) {
            int size = systemMessages.size();
            for (int i = 0; i < size; i++) {
                SystemMessage sm = systemMessages.get(i);
                // Only type 2000 rows are examined, so an invite already turned into 2001 is not
                // tagged or announced again if the same command repeats.
                if (sm.getType() == 2000) {
                    InviteMsg inviteMsg = JSON.parseObject(sm.getExtStr(), InviteMsg.class);
                    String userId = "";
                    // With no inviteObject, userId stays empty, and only an invite stored with an
                    // empty user id would match.
                    if (null != inviteObject) {
                        userId = inviteObject.getString("user_id");
                    }
                    if (inviteMsg.getUser_id()
                            .equalsIgnoreCase(userId)) {
                        //未处理改为已处理
                        sm.setType(2001);
                        sm.setIsReaded(true);
                        // Only the matched invite gets a system tag and an EventInvitePassed. Each
                        // message is saved back whether or not it changed.
                        String notifyText = inviteMsg.getNickname() +
                                context.getString(R.string.a_0935);
                        //添加系统消息
                        TagHelper.addSystemTag(TagType.SYSMSG, notifyText, 0L, context);
                        EventBus.getDefault().post(
                                new EventInvitePassed(userId));
                    }
                    DaoFactory.getSystemMessageDao().saveMessage(sm, 1);
                }
            }
        }
        //插入好友表
        if (!StringUtils.isEmpty(friendsString)) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(FriendsEntity.class,
                    new FriendsEntityAdapter());
            Gson gson = builder.create();
            Type type = new TypeToken<FriendsEntity>() {
            }.getType();
            FriendsEntity friendsEntity = gson.fromJson(friendsString.toString(), type);
            // The friend is saved first. Its user id then drives the stranger deletion, the
            // recommend deletion with type 1 and the friend tag.
            DaoFactory.getFriendsDao().saveFriend(friendsEntity);
            // 删除陌生人表中数据
            DaoFactory.getStrangerDao().deleteByUserId(friendsEntity
                    .getUser_id());
            //删除推荐表
            RecommendDbHelper.delete(RecommendDbHelper.findRecommend(friendsEntity
                    .getUser_id(), 1));
            //入库成功后，刷入标签表
            TagHelper.addFriendTag(friendsEntity);
        }

        if (null != inviteObject) {
            String userId = inviteObject.getString("user_id");
            if (!StringUtils.isEmpty(userId)) {
                // The recommendation is looked up with type 1 and set to status 1; the
                // recommend-list refresh is posted even when no row was found.
                DBRecommend dbRecommend = RecommendDbHelper.findRecommend(userId, 1);
                if (dbRecommend != null) {
                    dbRecommend.setStatus(1);
                    RecommendDbHelper.update(dbRecommend);
                }
                EventBus.getDefault().post(new EventRefreshRecommendList(userId, null, 1));
            }
        }
        // These three refresh events are posted on every call, whatever the earlier steps did.
        EventBus.getDefault().post(new EventRefreshTagList());
        // 通知更新联系人列表
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventChattingStranger());
    }


    /**
     * Acts only on a non-empty user_id. removeStranger moves any friend row for that user into the
     * stranger table and posts friend and tag refreshes. Then the conversation keyed by the user
     * id is deleted and EventChattingStranger is posted.
     */
    public static void handleStrangerDelete(JSONObject jsonObject) {
        String userId = "";
        if (null != jsonObject) {
            userId = jsonObject.getString("user_id");
        }
        if (!StringUtils.isEmpty(userId)) {
            removeStranger(userId);
            DaoFactory.getConversationDao().deleteByKey(userId);
            EventBus.getDefault().post(
                    new EventChattingStranger());
        }
    }

    /**
     * 好友处理为陌生人
     */
    public static void handleFriendToStranger(JSONObject jsonObject) {
        // Unlike handleFriendDelete, the user_id is not checked for empty here. The friend row is
        // looked up and converted before deleteByUserId runs, because the conversion needs its
        // fields.
        if (jsonObject == null) return;
        String userId = jsonObject.getString("user_id");
        // 删除系统表中的标签
        TagHelper.deleteTagById(userId);
        // 插入陌生人表
        StrangerEntity strangerEntity = ContactSyncManager.convertToStranger(DaoFactory
                .getFriendsDao()
                .findByUserId(userId));
        DaoFactory.getStrangerDao().save(strangerEntity);
        // 删除好友表中数据
        DaoFactory.getFriendsDao().deleteByUserId(userId);
        // 通知更新联系人列表
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshTagList());

    }


    /**
     * Removes the user from both the stranger and friends tables when user_id is non-empty; the
     * two refresh events are posted even when it is missing.
     */
    public static void handleFriendDelete(JSONObject jsonObject) {
        String userId = "";
        if (null != jsonObject) {
            userId = jsonObject.getString("user_id");
        }
        if (!StringUtils.isEmpty(userId)) {
            // 删除陌生人表中数据
            DaoFactory.getStrangerDao().deleteByUserId(userId);
            // 删除好友表中数据
            DaoFactory.getFriendsDao().deleteByUserId(userId);
        }

        // 通知更新联系人列表
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshTagList());
    }

    /**
     * 删除好友并转存为陌生人
     */
    private static void removeStranger(String userId) {
        // 删除系统表中的标签
        TagHelper.deleteTagById(userId);
        // 转换为陌生人实例
        StrangerEntity strangerEntity = toStrangerEntity(
                DaoFactory.getFriendsDao().findByUserId(userId));
        // 删除好友表中数据
        removeFriendRecord(userId);
        if (strangerEntity != null) {
            DaoFactory.getStrangerDao().save(strangerEntity);
        }
        DaoFactory.getFriendsDao().deleteByUserId(userId);

        // 通知更新联系人列表
        EventBus.getDefault().post(new EventRefreshFriendList());
        EventBus.getDefault().post(new EventRefreshTagList());

    }

    /**
     * 删除好友
     */
    private static void removeFriendRecord(String userId) {
        DaoFactory.getFriendsDao().deleteByUserId(userId);
    }

    /**
     * 变换为陌生人实例
     */
    private static StrangerEntity toStrangerEntity(FriendsEntity friendsEntity) {
        if (friendsEntity == null)
            return null;
        StrangerEntity strangerEntity = new StrangerEntity();
        strangerEntity.setUserId(friendsEntity.getUser_id());
        strangerEntity.setUpdate_time(friendsEntity.getUpdate_time());
        strangerEntity.setNickName(friendsEntity.getUsername());
        strangerEntity.setGouhao(friendsEntity.getGouhao());
        strangerEntity.setTag("");
        strangerEntity.setLastUpdateTime(-1L);
        return strangerEntity;
    }

}
