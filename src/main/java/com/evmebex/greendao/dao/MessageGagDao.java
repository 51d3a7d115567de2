/*
 * Keeps gag records for the signed-in user. Each record is looked up by a gagUserIdOrGroup value
 * made of the current user's id, an underscore and the caller's key. exists and findByKey build
 * that value the same way. removeByKey finds the entity through findByKey and then deletes it
 * through the session. save writes through the session's insertOrReplace.
 */
package com.evmebex.greendao.dao;

import com.green.dao.MessageGagEntityDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.MessageGagEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MessageGagDao extends BaseDao<MessageGagEntity> {

    /**
     * Returns false when the row id is -1 or when any exception occurs; the exception is logged.
     */
    @Override
    public boolean save(MessageGagEntity entity) {
        boolean isSuccess = false;
        try {
            isSuccess = DatabaseManager.getInstance().getDaoSession().insertOrReplace(entity) != -1;
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return isSuccess;
    }

    /**
     * entityClass only selects which session DAO supplies the query builder, while the filter
     * always uses the MessageGagEntity property. Example: key g1 for user u1 matches the stored
     * value u1_g1.
     */
    public boolean exists(String key, Class entityClass) {
        QueryBuilder builder = DatabaseManager.getInstance().getDaoSession().getDao(entityClass).queryBuilder();
        builder.where(MessageGagEntityDao.Properties.gagUserIdOrGroup.eq(UserStore.getHxUserId() + "_" + key));
        return builder.buildCount().count() > 0;
    }

    /**
     * Static, and goes through DaoFactory's shared MessageGagDao. Returns the first match, or null
     * when nothing matches.
     */
    public static MessageGagEntity findByKey(String key) {
        QueryBuilder builder = DaoFactory.getMessageGagDao().queryBuilder(MessageGagEntity.class);
        builder.where(MessageGagEntityDao.Properties.gagUserIdOrGroup.eq(UserStore.getHxUserId() + "_" + key));
        List list = builder.list();
        if (list.isEmpty()) {
            return null;
        }

        return (MessageGagEntity) list.get(0);
    }

    /**
     * An empty key returns at once; otherwise only the first matching entity is deleted.
     */
    public void removeByKey(String key) {
        if (StringUtils.isEmpty(key)) {
            return;
        }
        MessageGagEntity entity = findByKey(key);
        if (entity != null) {
            DatabaseManager.getInstance().getDaoSession().delete(entity);
        }
    }

}
