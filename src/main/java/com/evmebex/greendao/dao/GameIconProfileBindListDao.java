/*
 * Loads one GameIconProfileBindListEntity by its SQLite row id through the session's generated
 * DAO. Any exception is logged and turned into null, so a null result covers both a missing row
 * and a failed load.
 */
package com.evmebex.greendao.dao;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.model.GameIconProfileBindListEntity;

public class GameIconProfileBindListDao extends BaseDao<GameIconProfileBindListEntity> {
    /**
     * 根据rowId（sqlite的id）获取数据
     */
    public GameIconProfileBindListEntity findByRowId(long longId) {
        try {
            return DatabaseManager.getInstance().getDaoSession().getGameIconProfileBindListEntityDao().loadByRowId(longId);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
            return null;
        }
    }
}
