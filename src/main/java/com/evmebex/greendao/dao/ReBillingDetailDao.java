/*
 * Keeps billing detail rows per signed-in user and type. insertAll stamps each entity with the
 * current user id and its type as text, then writes them through save inside an async-session
 * transaction. Reads and clearAll filter by the current user id, and loadPage returns results
 * twenty at a time.
 */
package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.ReBillingDetaiEntityDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.pay.bean.ReBillingDetaiEntity;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ReBillingDetailDao extends BaseDao<ReBillingDetaiEntity> {

    /**
     * A null or empty list returns false. runInTx on an async session queues the work, so true
     * only means queuing did not throw, not that the rows were written.
     */
    public boolean insertAll(final List<ReBillingDetaiEntity> list, final int type) {

        if (list == null || list.isEmpty()) {
            return false;
        }

        boolean isSucc = false;
        try {

            DatabaseManager.getInstance().getDaoSession().startAsyncSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    // The user id is read when the queued transaction runs, not when insertAll is
                    // called.
                    String userId = UserStore.getHxUserId();
                    for (ReBillingDetaiEntity entity : list) {
                        entity.setUser_id(userId);
                        // The type is stored as text, so 3 becomes "3", the form loadPage compares
                        // against.
                        entity.setType("" + type);
                        save(entity);
                    }
                }
            });

            isSucc = true;

        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return isSucc;
    }

    @Override
    public boolean save(ReBillingDetaiEntity entity) {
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
     * Static; a null entity is ignored, and delete errors are not caught.
     */
    public static void deleteBill(ReBillingDetaiEntity entity) {
        if (entity == null) {
            return;
        }
        DatabaseManager.getInstance().getDaoSession().delete(entity);
    }

    /**
     * Deletes the current user's rows one at a time, each with its own delete call.
     */
    public void clearAll() {
        List<ReBillingDetaiEntity> list = loadAllOfCurrentUser();
        for (ReBillingDetaiEntity entity : list) {
            deleteBill(entity);
        }
    }


    /**
     * 获取账单数据分页展示，每页20条
     *
     * @param page 页码
     * @param type 账单类型
     * @return 当前页的账单
     */
    public List<ReBillingDetaiEntity> loadPage(int page, String type) {
        // Page 1 or below, including 0 and negatives, returns the first 20 rows. Page 3 gives
        // offset 40, which is rows 41 to 60. No sort order is applied.
        QueryBuilder<ReBillingDetaiEntity> whereBuilder = DaoFactory.getReBillingDetailDao().queryBuilder(ReBillingDetaiEntity.class);
        whereBuilder.where(ReBillingDetaiEntityDao.Properties.userId.eq(UserStore.getHxUserId()), ReBillingDetaiEntityDao.Properties.type.eq(type))
                .list();
        int limit = 20;
        if (page <= 1) {
            return whereBuilder.limit(limit).list();
        }
        int offset = (page - 1) * limit;
        return whereBuilder.offset(offset).limit(limit).list();
    }

    /**
     * Static; returns every bill whose userId equals the current user's id, of any type.
     */
    public static List<ReBillingDetaiEntity> loadAllOfCurrentUser() {
        QueryBuilder<ReBillingDetaiEntity> whereBuilder = DaoFactory.getReBillingDetailDao().queryBuilder(ReBillingDetaiEntity.class);
        return whereBuilder.where(ReBillingDetaiEntityDao.Properties.userId.eq(UserStore.getHxUserId())).list();
    }

}
