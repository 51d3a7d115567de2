/*
 * Tracks strangers for the signed-in user. A row is found by a composite key, made of the
 * stranger's id, an underscore and the current user id, together with parentId equal to the
 * current user id. findByUserId, hasStranger and deleteByUserId all build this same condition
 * through the shared StrangerDao from DaoFactory.
 */
package com.evmebex.greendao.dao;

import com.green.dao.StrangerEntityDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.StrangerEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class StrangerDao extends BaseDao<StrangerEntity> {

    /**
     * Looked up from the session on every call rather than kept in a field.
     */
    public StrangerEntityDao getStrangerEntityDao() {
        return DatabaseManager.getInstance().getDaoSession().getStrangerEntityDao();
    }

    /**
     * Returns false when the row id is -1 or when any exception occurs; the exception is logged.
     */
    @Override
    public boolean save(StrangerEntity entity) {
        boolean isSuccess = false;
        try {
            if (DatabaseManager.getInstance().getDaoSession().insertOrReplace(entity) != -1) {
                isSuccess = true;
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return isSuccess;
    }

    /**
     * Same write as save, with the result dropped.
     */
    public void insertStranger(StrangerEntity entity) {
        save(entity);
    }

    /**
     * Example: id 42 for user u1 matches compositeKeys 42_u1. Only the first matching row is
     * deleted, and true means such a row was found.
     */
    public boolean deleteByUserId(String id) {
        QueryBuilder whereBuilder = DaoFactory.getStrangerDao().getStrangerEntityDao().queryBuilder();
        whereBuilder.where(whereBuilder.and(StrangerEntityDao.Properties.compositeKeys.eq(id + "_" + UserStore.getHxUserId()), StrangerEntityDao.Properties.parentId.eq(UserStore.getHxUserId())));
        List<StrangerEntity> list = whereBuilder.list();
        if (list != null && !list.isEmpty()) {
            DaoFactory.getStrangerDao().delete(list.get(0));
            return true;
        }
        return false;
    }

    /**
     * Returns the first row matching the composite key and parent id, or null.
     */
    public StrangerEntity findByUserId(String id) {
        QueryBuilder whereBuilder = DaoFactory.getStrangerDao().getStrangerEntityDao().queryBuilder();
        whereBuilder.where(whereBuilder.and(StrangerEntityDao.Properties.compositeKeys.eq(id + "_" + UserStore.getHxUserId()), StrangerEntityDao.Properties.parentId.eq(UserStore.getHxUserId())));
        List<StrangerEntity> list = whereBuilder.list();
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }

        return null;
    }

    /**
     * True when at least one row matches the composite key and parent id.
     */
    public boolean hasStranger(String id) {
        QueryBuilder whereBuilder = DaoFactory.getStrangerDao().getStrangerEntityDao().queryBuilder();
        whereBuilder.where(whereBuilder.and(StrangerEntityDao.Properties.compositeKeys.eq(id + "_" + UserStore.getHxUserId()), StrangerEntityDao.Properties.parentId.eq(UserStore.getHxUserId())));
        List<StrangerEntity> list = whereBuilder.list();
        if (list != null && !list.isEmpty()) {
            return true;
        }

        return false;
    }

}
