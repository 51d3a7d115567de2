/*
 * Stores NobilityTitleBean rows through greenDAO using one shared, lazily created instance.
 * Besides the same insertOrReplace writes and full wipe, it can look up a single row by its id
 * property.
 */
package com.evmebex.storage.cache;

import com.green.dao.NobilityTitleBeanDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.vip.NobilityTitleBean;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 贵族等级
 */
public class NobilityTitleCache extends BaseDao<NobilityTitleBean> {
    @Override
    public NobilityTitleBeanDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getNobilityTitleBeanDao();
    }

    /**
     * Returns false on every path. Ids of zero or less are skipped, other rows replace any row
     * with the same key, and exceptions are logged.
     */
    public boolean save(NobilityTitleBean u) {
        try {
            if (u.getId() <= 0) {
                return false;
            }
            getDao().insertOrReplace(u);
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        return false;
    }


    /**
     * Errors for a single item are handled inside save; this catch covers only failures of the
     * list itself.
     */
    public void saveAll(List<NobilityTitleBean> us) {
        try {
            for (NobilityTitleBean value : us) {
                save(value);
            }
        } catch (Exception e) {
            LogUtils.showException(e);
        }
    }

    /**
     * An id of zero or less returns null without querying. Having no match, or an exception while
     * querying (which is logged), also gives null.
     */
    public NobilityTitleBean getById(long userId) {
        if (userId <= 0) {
            return null;
        }
        QueryBuilder queryBuilder = queryBuilder(NobilityTitleBean.class);
        NobilityTitleBean value = null;
        try {
            if (queryBuilder.where(NobilityTitleBeanDao.Properties.id.eq(userId)).unique() != null) {
                value = (NobilityTitleBean) queryBuilder.where(NobilityTitleBeanDao.Properties.id.eq(userId)).unique();
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.showException(e);
        }
        if (value == null) {
            return null;
        }
        return value;
    }

    /**
     * Deletes every row. Unlike save, any exception here reaches the caller.
     */
    public void clearAll() {
        getDao().deleteAll();
    }

    private NobilityTitleCache() {
    }

    private static NobilityTitleCache instance;

    /**
     * The lock is taken on every call, not only the first one.
     */
    public static NobilityTitleCache getInstance() {
        synchronized (NobilityTitleCache.class) {
            if (instance == null) {
                instance = new NobilityTitleCache();
            }
        }
        return instance;
    }
}
