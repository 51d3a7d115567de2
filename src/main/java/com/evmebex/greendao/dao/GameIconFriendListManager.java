package com.evmebex.greendao.dao;

import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.GameIconFriendListEntity;

/**
 * Loads one GameIconFriendListEntity by its SQLite row id.
 */
public class GameIconFriendListManager extends BaseDao<GameIconFriendListEntity> {

    /**
     * Null comes back both when no row has that id and when the query throws. Errors are only
     * logged.
     */
    public GameIconFriendListEntity loadByRowId(long row) {
        GameIconFriendListEntity friendListEntity = null;
        try {
            friendListEntity = DatabaseManager.getInstance().getDaoSession()
                    .getGameIconFriendListEntityDao().loadByRowId(row);
        } catch (Exception e) {
            LogUtils.e(TAG, e.toString());
        }
        return friendListEntity;
    }
}
