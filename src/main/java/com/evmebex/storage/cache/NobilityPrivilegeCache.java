/*
 * Stores NobilityPrivilegeBean rows through greenDAO using one shared instance. Rows are written
 * with insertOrReplace, and the whole table can be wiped. getInstance creates the instance lazily
 * under a class lock.
 */
package com.evmebex.storage.cache;

import android.util.Log;

import com.green.dao.NobilityPrivilegeBeanDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.vip.NobilityPrivilegeBean;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

/**
 * 贵族特权
 */
public class NobilityPrivilegeCache extends BaseDao<NobilityPrivilegeBean> {
    @Override
    public NobilityPrivilegeBeanDao getDao() {
        return DatabaseManager.getInstance().getDaoSession().getNobilityPrivilegeBeanDao();
    }

    /**
     * Returns false on every path. Beans with an id of zero or less are skipped; others overwrite
     * any row with the same key. Exceptions, including one from a null bean, are logged.
     */
    public boolean save(NobilityPrivilegeBean u) {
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
     * save catches its own errors, so one bad item does not stop the loop. The outer catch only
     * sees failures of the list itself, such as a null list.
     */
    public void saveAll(List<NobilityPrivilegeBean> us) {
        try {
            for (NobilityPrivilegeBean value : us) {
                save(value);
            }
        } catch (Exception e) {
            Log.e("Exception", "Exception  "+e);
        }
    }

    public void clearAll() {
        getDao().deleteAll();
    }

    private NobilityPrivilegeCache() {
    }

    private static NobilityPrivilegeCache instance;

    public static NobilityPrivilegeCache getInstance() {
        synchronized (NobilityPrivilegeCache.class) {
            if (instance == null) {
                instance = new NobilityPrivilegeCache();
            }
        }
        return instance;
    }
}
