/*
 * Stores public messages for the signed-in user and keeps an unread counter under a fixed key in
 * the unread DAO. save first checks the stored copy by uuid to decide whether to clear or increase
 * that counter. It then writes the message and sends a local broadcast. The other methods read
 * messages by uuid or by sender and current user, or count the user's messages, using builders
 * from DaoFactory's shared instance.
 */
package com.evmebex.greendao.dao;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.green.dao.PublicMessageDao;
import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.android.news.entity.PublicMessage;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class PublicMessageDao2 extends BaseDao<PublicMessage> {

    /**
     * The entity must not be null, because its uuid is read before any check. If a stored copy
     * exists and is read, the counter entry is deleted. For a new message or a stored unread one
     * the counter is increased, so saving an unread message again increments it again.
     */
    @Override
    public boolean save(PublicMessage entity) {

        PublicMessage message = findByUuid(entity.getUuid());
        if (message != null && message.getIsReaded()) {
            DaoFactory.getUnreadDao().deleteByKey("lyg_xiaomishu");
        } else {

            DaoFactory.getUnreadDao().increaseUnread("lyg_xiaomishu");
        }

        boolean isSuccess = false;
        try {
            isSuccess = DatabaseManager.getInstance().getDaoSession().insertOrReplace(entity) != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // The broadcast is sent whether or not the write succeeded.
        LocalBroadcastManager.getInstance(AppMaster.getInstance().getAppContext())
                .sendBroadcast(new Intent("ACTION_EVENT_NEW_CMDSYSMESSAGE"));

        return isSuccess;
    }

    /**
     * Matches on uuid alone, without the current user. Returns null for an empty uuid or no match,
     * and otherwise the first row found.
     */
    public PublicMessage findByUuid(String uuid) {
        if (StringUtils.isEmpty(uuid)) return null;
        QueryBuilder<PublicMessage> builder = DaoFactory.getPublicMessageDao().queryBuilder(PublicMessage.class);
        builder.where(PublicMessageDao.Properties.uuid.eq(uuid));
        List<PublicMessage> list = builder.list();
        if (list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Counts every message of the current user, from any sender.
     */
    public long countOfCurrentUser() {
        QueryBuilder<PublicMessage> builder = DaoFactory.getPublicMessageDao().queryBuilder(PublicMessage.class);
        builder.where(PublicMessageDao.Properties.userId.eq(UserStore.getHxUserId()));
        return builder.count();
    }

    /**
     * Returns rows from one sender for the current user in ascending time. Example: skip 20 with
     * limit 10 returns rows 21 to 30.
     */
    public List<PublicMessage> loadPage(String pubid, int skip, int limit) {
        QueryBuilder<PublicMessage> builder = DaoFactory.getPublicMessageDao().queryBuilder(PublicMessage.class);
        return builder.where(PublicMessageDao.Properties.senderId.eq(pubid), PublicMessageDao.Properties.userId.eq(UserStore.getHxUserId()))
                .orderAsc(PublicMessageDao.Properties.time)
                .offset(skip)
                .limit(limit)
                .list();
    }

    /**
     * Uses the same sender and user filter and time order as loadPage, but returns every matching
     * row.
     */
    public List<PublicMessage> loadByType(String pubid) {
        QueryBuilder<PublicMessage> builder = DaoFactory.getPublicMessageDao().queryBuilder(PublicMessage.class);
        return builder.where(PublicMessageDao.Properties.senderId.eq(pubid), PublicMessageDao.Properties.userId.eq(UserStore.getHxUserId()))
                .orderAsc(PublicMessageDao.Properties.time)
                .list();
    }

}
