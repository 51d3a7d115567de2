/*
 * Works on BlankEntity rows that belong to the logged-in user. A row belongs to that user when its
 * parentId equals the current hx id and its compositeKeys equals the key, "_", then that id.
 * Lookups, existence checks and deletes rebuild both conditions, so they only see that user's
 * rows. Batch insertion is queued on a greenDAO async session and runs inside one transaction.
 * replaceAll clears the user's rows on the caller's thread and then queues the new ones.
 */
package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.BlankEntityDao;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.callback.OnCompleteListener;
import com.evmebex.greendao.model.BlankEntity;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

public class BlankEntityManager extends BaseDao<BlankEntity> {

    /**
     * Queues the save of every entity as one async transaction. A true result only means the job
     * was queued: the loop and the listener run later on the async session's thread. Null or empty
     * input returns false at once, and the listener is never called. Each row goes through save,
     * so a row with an existing key is replaced.
     */
    public boolean insertAll(final List<BlankEntity> entities, final OnCompleteListener listener) {
        boolean result = false;
        if ( (entities == null || entities.isEmpty())) {
            return result;
        }
        try {
            AsyncSession async = DatabaseManager.getInstance().getDaoSession().startAsyncSession();
            async.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (BlankEntity model : entities) {
                        DaoFactory.getBlankEntityManager().save(model);
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            result = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    public BlankEntityDao getBlankDao(){
        return DatabaseManager.getInstance().getDaoSession().getBlankEntityDao();
    }

    /**
     * insertOrReplace returns the row id. A result of -1 counts as failure, and a caught exception
     * is logged and also yields false.
     */
    @Override
    public boolean save(BlankEntity model) {
        boolean result = false;
        try {
            long re = DatabaseManager.getInstance().getDaoSession().insertOrReplace(model);
            result = re != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Deletion runs at once on the caller's thread, but insertion is only queued. A read right
     * after this call can therefore find the user with no rows. With a null or empty list the rows
     * are still removed and the listener is never called.
     */
    public void replaceAll(List<BlankEntity> entities, OnCompleteListener listener){
        deleteAll();
        insertAll(entities,listener);
    }
    /**
     * 保存实体
     */
    public void saveEntity(BlankEntity entity){
        save(entity);
    }

    /**
     * For key "42" and hx id "u7" the match is compositeKeys "42_u7" with parentId "u7". Only the
     * first matching row is deleted.
     */
    public void deleteByKey(String key){
        BlankEntityDao dao = DaoFactory.getBlankEntityManager().getBlankDao();
        QueryBuilder<BlankEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        BlankEntityDao.Properties.compositeKeys.eq(key+"_"+ UserStore.getHxUserId()),
                        BlankEntityDao.Properties.parentId.eq(UserStore.getHxUserId())
                )
        );
        List<BlankEntity> records = queryBuilder.list();

        if(records != null && !records.isEmpty()){
            delete(records.get(0));
        }
    }

    /**
     * An empty key returns false without querying. Otherwise the result is true when at least one
     * of the current user's rows matches the composite key.
     */
    public boolean exists(String key){
        if(StringUtils.isEmpty(key)){
            return false;
        }
        BlankEntityDao dao = DaoFactory.getBlankEntityManager().getBlankDao();
        QueryBuilder<BlankEntity> queryBuilder = dao.queryBuilder();
        queryBuilder.where(
                queryBuilder.and(
                        BlankEntityDao.Properties.compositeKeys.eq(key + "_" + UserStore.getHxUserId()),
                        BlankEntityDao.Properties.parentId.eq(UserStore.getHxUserId())
                )
        );
        List<BlankEntity>  records = queryBuilder.build().list();
        return !(records == null || records.isEmpty());
    }

    /**
     * 删除当前登录用户的所有蓝名
     */
    public void deleteAll(){
        // Collects only the current user's rows, then passes them to the inherited deleteList.
        List<BlankEntity> records = DaoFactory.getBlankEntityManager().queryBuilder(BlankEntity.class)
                .where(BlankEntityDao.Properties.parentId.eq(UserStore.getHxUserId()))
                .list();
        deleteList(records,BlankEntity.class);
    }

    /**
     * Returns every row whose parentId is the current hx id, in no stated order.
     */
    public List<BlankEntity> queryAll(){
        return DaoFactory.getBlankEntityManager().getBlankDao().queryBuilder()
                .where(BlankEntityDao.Properties.parentId.eq(UserStore.getHxUserId()))
                .list();
    }
}
