package com.evmebex.greendao.dao;

import com.green.dao.UnreadMessagerEntityDao;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.UnreadMessagerEntity;

import java.util.List;

/**
 * Unread counters of the signed-in user, one row per chat target keyed "<id>_<hx user id>".
 */
public class UnreadMessagerManager extends BaseDao<UnreadMessagerEntity> {

    private UnreadMessagerEntityDao getUnreadDao() {
        return DatabaseManager.getInstance().getDaoSession().getUnreadMessagerEntityDao();
    }

    private String compositeId(String id) {
        return id + "_" + UserStore.getHxUserId();
    }

    public void increaseUnread(String id) {
        UnreadMessagerEntity entity = getUnreadDao().load(compositeId(id));
        if (entity == null) {
            entity = new UnreadMessagerEntity(compositeId(id), id, UserStore.getHxUserId(), 0);
        }
        entity.setCount(entity.getCount() + 1);
        getUnreadDao().insertOrReplace(entity);
    }

    public void clearUnread(String id) {
        UnreadMessagerEntity entity = getUnreadDao().load(compositeId(id));
        if (entity != null) {
            entity.setCount(0);
            getUnreadDao().update(entity);
        }
    }

    public void deleteByKey(String id) {
        deleteByCompositeId(compositeId(id));
    }

    public void deleteByCompositeId(String compositeId) {
        getUnreadDao().deleteByKey(compositeId);
    }

    public void clearAll() {
        getUnreadDao().deleteInTx(loadForCurrentUser());
    }

    /** Sum of the signed-in user's unread counts. */
    public int count() {
        int count = 0;
        for (UnreadMessagerEntity entity : loadForCurrentUser()) {
            count += entity.getCount();
        }
        return count;
    }

    /** The unread counters kept for this user (parentId is the signed-in user's hx id). */
    public static List<UnreadMessagerEntity> findByParentId(String parentId) {
        return DatabaseManager.getInstance().getDaoSession().getUnreadMessagerEntityDao().queryBuilder()
                .where(UnreadMessagerEntityDao.Properties.parentId.eq(parentId))
                .list();
    }

    private List<UnreadMessagerEntity> loadForCurrentUser() {
        return getUnreadDao().queryBuilder()
                .where(UnreadMessagerEntityDao.Properties.parentId.eq(UserStore.getHxUserId()))
                .list();
    }
}
