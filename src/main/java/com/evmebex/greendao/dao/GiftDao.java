/*
 * Stores and reads gift rows through greenDAO, each identified by a positive gid. Writes call
 * dbInit on each entity before insertOrReplace, and every method that returns gifts calls dbInit
 * on them first. The three list loaders run the same query: all rows with a gid, ordered by
 * weights and then gouLiang. They differ only in how they filter the scope list in memory, and
 * they return null rather than an empty list when nothing passes. updateGift uses deleteGift, and
 * so queryGift, to remove the old row before writing. Failures are logged and turned into false,
 * null, or true for the emptiness checks.
 */
package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.GiftEntityDao;
import com.evmebex.android.gift.GiftEntity;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class GiftDao extends BaseDao<GiftEntity> {

    /**
     * Looked up from DatabaseManager's session on every call rather than kept in a field.
     */
    public GiftEntityDao getGiftEntityDao() {
        return DatabaseManager.getInstance().getDaoSession().getGiftEntityDao();
    }

    /**
     * Counts rows whose type column equals 99, and any count above zero means not empty. An
     * exception in the count is logged and leaves empty as true, and an exception while building
     * the query also returns true, so a failure reads as empty.
     */
    public boolean isSpecialEmpty() {
        try {
            boolean empty = true;
            QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
            try {
                long i = whereBuilder.where(GiftEntityDao.Properties.type.eq(99)).count();
                if (i > 0L) {
                    empty = false;
                }
            } catch (Exception e) {
                LogUtils.showException(e);
            }
            return empty;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            return true;
        }
    }


    /**
     * Works like isSpecialEmpty but counts rows whose type is not 99. The same failure rule
     * applies, so a database error reports true.
     */
    public boolean isNormalEmpty() {
        try {
            boolean empty = true;
            QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
            try {
                long i = whereBuilder.where(GiftEntityDao.Properties.type.notEq(99)).count();
                if (i > 0L) {
                    empty = false;
                }
            } catch (Exception e) {
                LogUtils.showException(e);
            }
            return empty;
        } catch (Exception e) {
            LogUtils.showException(e);
            return true;
        }
    }

    /**
     * A gid of zero or below is rejected with false before any write. A null entity throws at
     * getGid, and the catch turns that into false. dbInit runs before insertOrReplace, and either
     * a returned row id of -1 or an exception yields false.
     */
    public boolean save(GiftEntity entity) {
        boolean isSuccess = false;
        try {
            if (entity.getGid() <= 0) {
                return false;
            }
            entity.dbInit();
            long i = getGiftEntityDao().insertOrReplace(entity);
            if (i != -1) {
                isSuccess = true;
            }
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        return isSuccess;
    }

    /**
     * Uses the same gid guard as save, but first deletes the stored gift with that gid and only
     * then writes. Exceptions are printed rather than logged and give false.
     */
    public boolean updateGift(GiftEntity entity) {
        boolean isSuccess = false;
        try {
            if (entity.getGid() <= 0) {
                return false;
            }
            entity.dbInit();
            // deleteGift finds the row through queryGift, so nothing is removed when no row has
            // this gid.
            deleteGift(entity.getGid());
            long i = getGiftEntityDao().insertOrReplace(entity);
            if (i != -1) {
                isSuccess = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * dbInit is applied only to non-null entries. The whole list is then written in one
     * insertOrReplaceInTx transaction. A null list or a failed transaction is only logged, and the
     * caller gets no result.
     */
    public void saveGifts(List<GiftEntity> configs) {
        try {
            for (GiftEntity entity : configs) {
                if (entity != null) {
                    entity.dbInit();
                }
            }
            getGiftEntityDao().insertOrReplaceInTx(configs);
        } catch (Exception e) {
            LogUtils.showException(e);
        }
    }

    /**
     * Returns every gift that has a gid, ordered by weights ascending and then gouLiang ascending,
     * each after dbInit. A query failure and an empty result both give null, never an empty list.
     * The builder is created outside the try, so an error there reaches the caller.
     */
    public List<GiftEntity> queryAllGifts() {
        QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
        List<GiftEntity> gifts = null;
        try {
            gifts = whereBuilder.where(GiftEntityDao.Properties.gid.isNotNull()).orderAsc(GiftEntityDao.Properties.weights)
                    .orderAsc(GiftEntityDao.Properties.gouLiang).list();
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        if (gifts == null) {
            return null;
        }
        List<GiftEntity> list = new ArrayList<>();
        for (GiftEntity gift : gifts) {
            if (gift != null) {
                gift.dbInit();
                list.add(gift);
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * 加载指定场景的礼物。
     *
     * @param scene 场景
     * @return 没有礼物时返回null
     */
    public List<GiftEntity> loadByScope(int scene) {
        // Runs the same query and order as queryAllGifts, then filters in memory. dbInit is called
        // before getScopeList, so the scope list is read from the initialised entity. Example: a
        // gift with scopes [1, 99] is kept for scene 1 and scene 99 but dropped for scene 2.
        QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
        List<GiftEntity> gifts = null;
        try {
            gifts = whereBuilder.where(GiftEntityDao.Properties.gid.isNotNull()).orderAsc(GiftEntityDao.Properties.weights)
                    .orderAsc(GiftEntityDao.Properties.gouLiang).list();
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        if (gifts == null) {
            return null;
        }
        List<GiftEntity> list = new ArrayList<>();
        for (GiftEntity gift : gifts) {
            if (gift != null) {
                gift.dbInit();
                if (gift.getScopeList().contains(scene)) {
                    list.add(gift);
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * Keeps gifts whose scope list does not contain 99, which is the opposite of loadSpecial's
     * filter. Order is weights then gouLiang, and the method returns null when no gift remains.
     */
    public List<GiftEntity> loadNonSpecial() {
        QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
        List<GiftEntity> gifts = null;
        try {
            gifts = whereBuilder.where(GiftEntityDao.Properties.gid.isNotNull()).orderAsc(GiftEntityDao.Properties.weights)
                    .orderAsc(GiftEntityDao.Properties.gouLiang).list();
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        if (gifts == null) {
            return null;
        }
        List<GiftEntity> list = new ArrayList<>();
        for (GiftEntity gift : gifts) {
            if (gift != null) {
                gift.dbInit();
                if (!gift.getScopeList().contains(99)) {
                    list.add(gift);
                }
            }
        }
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    /**
     * Delegates to loadByScope with scene 99, so it shares that method's ordering and its
     * null-when-empty rule.
     */
    public List<GiftEntity> loadSpecial() {
        return loadByScope(99);
    }

    /**
     * A gid of zero or below returns null without querying. unique fails when more than one row
     * has this gid; that failure is logged and yields null. A gift that is found gets dbInit
     * before it is returned.
     */
    public GiftEntity queryGift(long gid) {
        if (gid <= 0) {
            return null;
        }
        QueryBuilder<GiftEntity> whereBuilder = this.queryBuilder(GiftEntity.class);
        GiftEntity gift = null;
        try {
            gift = whereBuilder.where(GiftEntityDao.Properties.gid.eq(gid)).unique() != null ? whereBuilder.where(GiftEntityDao.Properties.gid.eq(gid)).unique() : null;
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        if (gift == null) {
            return null;
        }
        gift.dbInit();
        return gift;
    }

    /**
     * Does nothing when queryGift finds no row, which includes any gid of zero or below. Unlike
     * most methods here, an exception from delete is not caught.
     */
    public void deleteGift(long gid) {
        GiftEntity entity = queryGift(gid);
        if (entity != null) {
            getGiftEntityDao().delete(entity);
        }
    }


}
