/*
 * Stores VIP resource records in the greenDAO database and reads them back either as one record by
 * id or as a map keyed by id. One lazily created instance serves every caller, and each method
 * takes its DAO from the shared DatabaseManager session at call time. Query and insert exceptions
 * are logged and swallowed, so callers see null results or no saved rows instead of an exception.
 */
package com.evmebex.vip.decor;

import com.green.dao.VipResourceDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.vip.VipResource;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import org.greenrobot.greendao.query.QueryBuilder;

public class VipResourceCache extends BaseDao<VipResource> {

    /**
     * Created on the first getInstance call, under the class lock.
     */
    private static VipResourceCache instance;

    private VipResourceCache() {
    }

    public static VipResourceCache getInstance() {
        synchronized(VipResourceCache.class) {
            if (null == instance) {
                instance = new VipResourceCache();
            }
        }

        return instance;
    }

    public VipResourceDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getVipResourceDao();
    }

    /**
     * Inserts new rows and overwrites rows with the same key in one transaction; an exception is
     * only logged, so the caller cannot tell that the batch failed.
     */
    public void saveAll(List<VipResource> result) {
        try {
            getDao().insertOrReplaceInTx(result);
        } catch (Exception e) {
            LogUtils.showException(e);
        }
    }

    /**
     * Returns null when the query throws, otherwise a map sorted by id; null rows are skipped, and
     * a later row with the same id replaces an earlier one.
     */
    public ConcurrentSkipListMap<Long, VipResource> loadAll() {
        QueryBuilder<VipResource> builder = queryBuilder(VipResource.class);
        List<VipResource> list = null;

        try {
            list = builder.where(VipResourceDao.Properties.id.isNotNull()).list();
        } catch (Exception e) {
            LogUtils.showException(e);
        }

        if (list == null) {
            return null;
        }

        ConcurrentSkipListMap<Long, VipResource> result = new ConcurrentSkipListMap<>();
        for (VipResource obj : list) {
            if (obj == null) {
                continue;
            }

            result.put(obj.getId(), obj);
        }

        return result;
    }

    /**
     * An id of zero or below returns null without touching the database; a failed or empty lookup
     * also yields null.
     */
    public VipResource getById(long id) {
        if (id <= 0) {
            return null;
        }

        QueryBuilder<VipResource> builder = queryBuilder(VipResource.class);
        VipResource result = null;

        try {
            if (null != builder.where(VipResourceDao.Properties.id.eq(id)).unique()) {
                result = builder.where(VipResourceDao.Properties.id.eq(id)).unique();
            }
        } catch (Exception e) {
            LogUtils.showException(e);
        }

        if (result == null) {
            return null;
        }

        return result;
    }

    /**
     * Deletes only when the lookup finds a row, so unknown and non-positive ids do nothing.
     */
    public void deleteById(long id) {
        VipResource t = getById(id);
        if (t != null) {
            getDao().delete(t);
        }
    }
}
