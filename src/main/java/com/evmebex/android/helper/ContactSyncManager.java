/*
 * Keeps the local friend, stranger and tag tables in step with the server and with incoming chat
 * messages. syncContacts reads the stored friends on a worker thread, joins their ids (minus the
 * signed-in user) with commas, runs the text through ImeHelper.md5 and hands it to syncToServer.
 * syncToServer throttles requests and fetches the friend list; the reply is converted on an IO
 * task, replaces the stored friends when it is non-empty, gains a row for the signed-in user, and
 * is saved before refresh events are posted. Static helpers convert between friend and stranger
 * records, rewrite a user's tag row, and apply name and update-time changes carried in a message's
 * extension data.
 */
package com.evmebex.android.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.evmebex.android.core.entitys.FriendsEntity;
import com.evmebex.android.core.parse.entity.base.TagWithState;
import com.evmebex.android.core.parse.entity.base.Tags;
import com.evmebex.android.events.friends.EventRefreshFriendList;
import com.evmebex.android.events.tag.EventRefreshTagList;
import com.evmebex.android.friends.model.FriendModel;
import com.evmebex.android.lib.retrofit.ApiException;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.RxUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.lib.utils.ToastUtil;
import com.evmebex.base.config.UserStore;
import com.evmebex.base.net.ApiObserver;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.adapter.FriendsEntityAdapter;
import com.evmebex.greendao.callback.OnCompleteListener;
import com.evmebex.greendao.model.StrangerEntity;
import com.evmebex.image.ImageLoader3;
import com.evmebex.im.sdk.bean.ContentMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactSyncManager {

    /**
     * True while syncToServer is building and issuing the request; any call that sees it set
     * returns at once. The finally block clears it.
     */
    private boolean isSyncing = false;

    /**
     * Epoch millis of the last request that passed the guards. Starting at 0 makes the first call
     * always pass the 2 s check, since the current time minus 0 is far above 2000.
     */
    private long lastSyncTime = 0;

    private ContactSyncManager() {
    }

    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, and JVM class
     * initialisation runs once, so a single instance is created lazily.
     */
    private static class InstanceHolder {
        private static final ContactSyncManager INSTANCE = new ContactSyncManager();
    }

    public static final ContactSyncManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Removes the stranger rows for the given user id through the stranger DAO; friend rows are
     * left as they are.
     */
    public static void removeContacts(String accounts) {
        DaoFactory.getStrangerDao().deleteByUserId(accounts);
    }

    /**
     * Copies id, update time, username and gouhao into a new stranger record; the tag starts as ""
     * and lastUpdateTime as -1. A null friend gives null.
     */
    public static StrangerEntity convertToStranger(final FriendsEntity friendsEntity) {
        if (friendsEntity == null) return null;
        StrangerEntity strangerEntity = new StrangerEntity();
        strangerEntity.setUserId(friendsEntity.getUser_id());
        strangerEntity.setUpdate_time(friendsEntity.getUpdate_time());
        strangerEntity.setNickName(friendsEntity.getUsername());
        strangerEntity.setGouhao(friendsEntity.getGouhao());
        strangerEntity.setTag("");
        strangerEntity.setLastUpdateTime(-1);
        return strangerEntity;
    }

    /**
     * Only id, name, gouhao and update time carry over, so fields that exist only on the stranger
     * record, such as tag and avatar, are not kept.
     */
    public static FriendsEntity convertToFriend(final StrangerEntity strangerEntity) {
        if (strangerEntity == null) return null;
        FriendsEntity friendsEntity = new FriendsEntity();
        friendsEntity.setUser_id(strangerEntity.getUserId());
        friendsEntity.setUsername(strangerEntity.getNickName());
        friendsEntity.setGouhao(strangerEntity.getGouhao());
        friendsEntity.setUpdate_time(strangerEntity.getUpdate_time());
        return friendsEntity;
    }

    public void syncContacts() {
        // loadAll is a database read, so the whole job runs on a new plain thread. Each call
        // starts its own thread; overlapping calls are only filtered later, by the guards in
        // syncToServer.
        new Thread(new Runnable() {

            @Override
            public void run() {
                List<FriendsEntity> list = DaoFactory.getFriendsManager().loadAll();
                if (!list.isEmpty()) {
                    StringBuffer strBuffer = new StringBuffer();
                    FriendsEntity entity;
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // The signed-in user's own row is left out of the id list; each sync adds
                        // that row back locally after the reply arrives. The comma is written
                        // whenever i is not the last index, so with ids a, b, me (me being the
                        // signed-in user) the text is "a,b,".
                        if (!list.get(i).getUser_id().equals(UserStore.getHxUserId())) {
                            entity = list.get(i);
                            strBuffer.append(entity.getUser_id());
                            if (i != size - 1) {
                                strBuffer.append(",");
                            }
                        }
                    }
                    // The joined ids are passed through ImeHelper.md5 before sending, while an
                    // empty friend table sends "" as it is.
                    syncToServer(ImeHelper.md5(strBuffer.toString()));
                } else {
                    syncToServer("");
                }
            }
        }).start();


    }

    /**
     * Two guards drop a request: one already in progress, or one less than 2000 ms after the last
     * accepted one. Example: accepted at t=10000; a call at 11500 gives 1500 < 2000 and is
     * dropped, while one at 12000 gives 2000 and goes ahead.
     */
    private void syncToServer(String ids) {
        // 防止多次请求
        if (isSyncing) {
            LogUtils.i("正在同步Contact,忽略此次请求");
            return;
        }

        if (System.currentTimeMillis() - lastSyncTime < 2 * 1000) {
            LogUtils.i("正在同步Contact,请求间隔<2s,忽略");
            return;
        }

        // Both fields are set before the request is built, so a call arriving while getFriends
        // runs is stopped by either guard.
        isSyncing = true;
        lastSyncTime = System.currentTimeMillis();


        try {
            // On success the raw reply goes to RxUtils.io: doSth builds the typed list through
            // buildFriendList, and onNext receives that list and stores it through saveFriendList.
            ApiObserver<Object> observer = new ApiObserver<Object>(null, new ApiObserver.NextListener<Object>() {
                @Override
                public void observerOnNext(final Object data) {
                    RxUtils.io(null, new RxUtils.RxSimpleTask() {
                        @Override
                        public Object doSth(Object[] objects) {
                            return buildFriendList(objects);
                        }

                        @Override
                        public void onNext(Object object) {
                            saveFriendList(((List<FriendsEntity>) object));
                        }

                        public List<FriendsEntity> buildFriendList(Object... params) {
                            GsonBuilder gsonBuilder = new GsonBuilder();
                            gsonBuilder.registerTypeAdapter(FriendsEntity.class, new FriendsEntityAdapter());
                            Gson gson = gsonBuilder.create();
                            List<FriendsEntity> friendsEntities = null;
                            try {
                                // The untyped reply is serialised back to JSON and parsed as
                                // List<FriendsEntity>, so FriendsEntityAdapter can shape each
                                // element. A parse exception leaves null, which the next check
                                // turns into an empty list.
                                friendsEntities = gson.fromJson(gson.toJson(data), new TypeToken<List<FriendsEntity>>() {
                                }.getType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (friendsEntities == null) {
                                friendsEntities = new ArrayList<FriendsEntity>();
                            }
                            // Stored friends are wiped only when the reply held at least one
                            // friend. An empty or unreadable reply keeps the old rows, and only
                            // the self row is saved over them.
                            if (!friendsEntities.isEmpty()) {
                                DaoFactory.getFriendsManager().deleteAll();
                            }
                            // When a user id is known, a row for the signed-in user built from
                            // UserStore is appended, so the saved table holds a record for one's
                            // own id as well.
                            FriendsEntity localFriendsEntity = new FriendsEntity();
                            if (!StringUtils.isEmpty(UserStore.getHxUserId())) {
                                localFriendsEntity.setUser_id(UserStore.getHxUserId());
                                localFriendsEntity.setUsername(UserStore.getUserName());
                                localFriendsEntity.setGouhao(UserStore.getUserGouhao());
                                localFriendsEntity.setUpdate_time(UserStore.getUpdateTime());
                                localFriendsEntity.setUser_v_icon(UserStore.getUserVIcon());
                                friendsEntities.add(localFriendsEntity);
                            }
                            return friendsEntities;
                        }

                        public void saveFriendList(List<FriendsEntity> friendsEntities) {
                            // Refresh events are posted only from the completion callback, so
                            // listeners reload after saveAll has finished writing.
                            DaoFactory.getFriendsManager().saveAll(friendsEntities, new OnCompleteListener() {
                                @Override
                                public void onComplete() {
                                    EventBus.getDefault().post(new EventRefreshTagList());
                                    EventBus.getDefault().post(new EventRefreshFriendList());
                                }
                            });
                        }
                    });
                }
            }, new ApiObserver.ErrorCallback() {
                @Override
                public void observerOnError(ApiException error) {
                    // A failed request shows the server's error text as a toast; nothing is
                    // retried, and the next attempt must wait out the 2 s window.
                    ToastUtil.showToast(error.getErrorMsg());
                }
            });
            // Sends the signed-in user's id and token with the id list built in syncContacts (""
            // when there were no friends).
            FriendModel.getInstance().getFriends(UserStore.getHxUserId(), UserStore.getHxUserToken(), ids, observer);
        } catch (Exception e) {
            // An exception while building or issuing the request is only logged; the finally block
            // still clears isSyncing.
            LogUtils.e(e.getMessage());
        } finally {
            // This runs as soon as getFriends returns, not when the response arrives. The 2 s
            // window is what spaces out repeated calls.
            isSyncing = false;
        }
    }


    /**
     * Does nothing unless the user already has a tag row. When it does, it sets the row's picture
     * from ImageLoader3, keyed by the friend's id, the own id and the friend's update time, and
     * its name from the username, then writes both the Tags and TagWithState records.
     */
    public static void updateTag(FriendsEntity friendsEntity) {
        TagWithState tagWithState = DaoFactory.getTagWithStateManager().findByUserId(friendsEntity.getUser_id());
        if (tagWithState != null) {
            Tags tags = tagWithState.getTaginfo();
            tags.setPic(ImageLoader3.getInstance().getUserImage(friendsEntity.getUser_id(), UserStore.getHxUserId(), friendsEntity.getUpdate_time()));
            tags.setName(friendsEntity.getUsername());
            tagWithState.setTaginfo(tags);
            DaoFactory.getTagsManager().update(tags);
            DaoFactory.getTagWithStateManager().update(tagWithState);
        }
    }

    /**
     * Same steps as the friend overload, with the stranger's id, update time and nickname.
     */
    public static void updateTag(StrangerEntity strangerEntity) {
        TagWithState tagWithState = DaoFactory.getTagWithStateManager().findByUserId(strangerEntity.getUserId());
        if (tagWithState != null) {
            Tags tags = tagWithState.getTaginfo();
            tags.setPic(ImageLoader3.getInstance().getUserImage(strangerEntity.getUserId(), UserStore.getHxUserId(), strangerEntity.getUpdate_time()));
            tags.setName(strangerEntity.getNickName());
            tagWithState.setTaginfo(tags);
            DaoFactory.getTagsManager().update(tags);
            DaoFactory.getTagWithStateManager().update(tagWithState);
        }
    }

    public static void updateFriendFromMessage(FriendsEntity friendsEntity, ContentMessage contentMessage) {
        // A null friend is ignored. Inside the try block, any exception from reading the message
        // or writing the records is printed and swallowed, so the caller carries on.
        if (friendsEntity == null) return;
        try {
            // Empty or missing values from the message's extension data become "", which the
            // checks below treat as "no new value".
            String username = StringUtils.isEmpty(contentMessage.getExtBean().getUsername()) ? "" : contentMessage.getExtBean().getUsername();
            String updateTime = StringUtils.isEmpty(contentMessage.getExtBean().getUt()) ? "" : contentMessage.getExtBean().getUt();

            String ut = friendsEntity.getUpdate_time();
            String nickname = friendsEntity.getUsername();
            // Updates when the stored time is empty and the message has one, or the stored time
            // differs ignoring case, or the stored name differs ignoring case. Example: stored ut
            // "5" and message ut "" differ, so the record is saved and its tag refreshed, but the
            // empty time is not written over "5".
            boolean shouldUpdate = (StringUtils.isEmpty(ut) && !StringUtils.isEmpty(updateTime))
                    || (ut != null && !ut.equalsIgnoreCase(updateTime))
                    || (nickname != null && !nickname.equalsIgnoreCase(username));
            if (shouldUpdate) {
                // Empty values from the message never overwrite stored ones.
                if (!TextUtils.isEmpty(username)) {
                    friendsEntity.setUsername(username);
                }

                if (!TextUtils.isEmpty(updateTime)) {
                    friendsEntity.setUpdate_time(updateTime);
                }
                // The friend row is written before its tag row is refreshed, and the tag-list
                // event is posted last, after both writes.
                DaoFactory.getFriendsManager().update(friendsEntity);
                ContactSyncManager.updateTag(friendsEntity);
                EventBus.getDefault().post(new EventRefreshTagList());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void updateStrangerFromMessage(StrangerEntity strangerEntity, ContentMessage contentMessage) {
        try {
            // The avatar is read here and written on every chosen update, even when it is "", so
            // an update can clear a stored avatar; the name and time still skip empty values.
            String avatar = StringUtils.isEmpty(contentMessage.getExtBean().getAvatar()) ? "" : contentMessage.getExtBean().getAvatar();
            String username = StringUtils.isEmpty(contentMessage.getExtBean().getUsername()) ? "" : contentMessage.getExtBean().getUsername();
            String updateTime = StringUtils.isEmpty(contentMessage.getExtBean().getUt()) ? "" : contentMessage.getExtBean().getUt();


            // A null stranger is skipped without error.
            if (strangerEntity != null) {
                String ut = strangerEntity.getUpdate_time();
                String nickname = strangerEntity.getNickName();
                boolean shouldUpdate = (StringUtils.isEmpty(ut) && !StringUtils.isEmpty(updateTime))
                        || (ut != null && !ut.equalsIgnoreCase(updateTime))
                        || (nickname != null && !nickname.equalsIgnoreCase(username));
                if (shouldUpdate) {
                    strangerEntity.setAvatar(avatar);

                    if (!TextUtils.isEmpty(username)) {
                        strangerEntity.setNickName(username);
                    }

                    if (!TextUtils.isEmpty(updateTime)) {
                        strangerEntity.setUpdate_time(updateTime);
                    }
                    // Saves the stranger, then refreshes its tag row, then notifies tag-list
                    // listeners, in the same order as saveStranger.
                    DaoFactory.getStrangerDao().save(strangerEntity);
                    updateTag(strangerEntity);
                    EventBus.getDefault().post(new EventRefreshTagList());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A chat message from a user the chats tab has no row for yet (a first message) adds the row, as
     * opening the chat would: a friend's, or for anyone else a stranger's kept from the message.
     */
    public static void addTagFromMessage(ContentMessage contentMessage) {
        String userId = String.valueOf(contentMessage.getSenderId());
        // Messages whose sender id equals the signed-in user's own id are ignored.
        if (userId.equals(UserStore.getHxUserId())) return;
        // The friend table is checked first, so a sender with both a friend and a stranger row is
        // handled as a friend.
        FriendsEntity friendsEntity = DaoFactory.getFriendsDao().findByUserId(userId);
        if (friendsEntity != null) {
            updateFriendFromMessage(friendsEntity, contentMessage);
            // A tag row is added only when none exists for this id; an existing one was already
            // refreshed by updateFriendFromMessage.
            if (!DaoFactory.getTagDao().hasTag(userId)) TagHelper.addFriendTag(friendsEntity);
            return;
        }
        StrangerEntity strangerEntity = DaoFactory.getStrangerDao().findByUserId(userId);
        if (strangerEntity == null) {
            // A new stranger takes its name and update time straight from the message's extension
            // data, with an empty tag and no avatar.
            strangerEntity = new StrangerEntity();
            strangerEntity.setUserId(userId);
            strangerEntity.setNickName(contentMessage.getExtBean().getUsername());
            strangerEntity.setUpdate_time(contentMessage.getExtBean().getUt());
            strangerEntity.setTag("");
            DaoFactory.getStrangerDao().insertStranger(strangerEntity);
        } else {
            updateStrangerFromMessage(strangerEntity, contentMessage);
        }
        // The tag row is created only if the user has none, using the stranger record just
        // inserted or updated.
        if (!DaoFactory.getTagDao().hasTag(userId)) TagHelper.addStrangerTag(strangerEntity);
    }

    /**
     * Saves, refreshes the stranger's tag row, then posts the tag-list refresh, so listeners see
     * both writes.
     */
    public static void saveStranger(StrangerEntity strangerEntity) {
        DaoFactory.getStrangerDao().save(strangerEntity);
        ContactSyncManager.updateTag(strangerEntity);
        EventBus.getDefault().post(new EventRefreshTagList());
    }
}
