package com.evmebex.greendao.dao;

import com.green.dao.GameIconEntityDao;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.GameIconEntity;

import java.util.List;

/**
 * Stores game icon rows and finds them by gameId through the session's GameIconEntityDao.
 */
public class GameIconManager extends BaseDao<GameIconEntity> {

    /**
     * Save all gameIcons, replace if exist
     */
    public void saveAll(List<GameIconEntity> gameIcons) {
        // All rows are written in one transaction, and a row with an existing key is overwritten.
        getGameIconDao().insertOrReplaceInTx(gameIcons);
    }

    /**
     * Find icon by key
     */
    public List<GameIconEntity> findByKey(String key) {
        // key is matched against gameId. An empty list means no icon is stored for it.
        return getGameIconDao().queryBuilder().where(GameIconEntityDao.Properties.gameId.eq(key)).list();
    }

    private GameIconEntityDao getGameIconDao() {
        return DatabaseManager.getInstance().getDaoSession().getGameIconEntityDao();
    }

}
