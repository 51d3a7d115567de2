package com.evmebex.greendao.dao;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.GameIconCheckUpdateEntity;

/**
 * Reads one GameIconCheckUpdateEntity by its SQLite row id; GameIconHashes uses this lookup for
 * the check update hash.
 */
public class GameIconCheckUpdateManager extends BaseDao<GameIconCheckUpdateEntity> {

    /**
     * Any exception is logged and null is returned, the same result as for a missing row.
     */
    public GameIconCheckUpdateEntity loadByRowId(long row) {
        GameIconCheckUpdateEntity gameIconCheckUpdateEntity = null;
        try {
            gameIconCheckUpdateEntity = DatabaseManager.getInstance().getDaoSession()
                    .getGameIconCheckUpdateEntityDao().loadByRowId(row);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return gameIconCheckUpdateEntity;
    }

}
