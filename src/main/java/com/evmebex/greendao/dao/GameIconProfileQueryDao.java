/*
 * Loads one GameIconProfileQueryEntity by its SQLite row id through the session's generated DAO.
 * Any exception is logged and returns null, so null means either no such row or a failed load.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.model.GameIconProfileQueryEntity;

public class GameIconProfileQueryDao extends BaseDao<GameIconProfileQueryEntity> {
    /**
     * 根据rowId（sqlite的id）获取数据
     */
    public GameIconProfileQueryEntity findByRowId(long longId) {
        try {
            return DatabaseManager.getInstance().getDaoSession().getGameIconProfileQueryEntityDao().loadByRowId(longId);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            return null;
        }
    }
}
