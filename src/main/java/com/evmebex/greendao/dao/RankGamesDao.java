/*
 * Looks up ranked-game rows by game id through one shared, lazily created instance. getInstance is
 * synchronized, so concurrent first calls still create only one object.
 */
package com.evmebex.greendao.dao;

import com.green.dao.RankGamesEntityDao;
import com.evmebex.android.replay.entity.RankGamesEntity;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RankGamesDao extends BaseDao<RankGamesEntity> {

    private static final String LOG_TAG = "r";
    private static RankGamesDao instance;

    public static synchronized RankGamesDao getInstance() {
        if (instance == null) {
            instance = new RankGamesDao();
        }
        return instance;
    }

    /**
     * Returns the first row with the given gameId. It returns null when no row matches or when the
     * query throws, and the exception is printed.
     */
    public RankGamesEntity findByGameId(long currentGameId) {
        try {
            RankGamesEntityDao entityDao = DatabaseManager.getInstance().getDaoSession().getRankGamesEntityDao();
            QueryBuilder<RankGamesEntity> builder = entityDao.queryBuilder();
            List<RankGamesEntity> list = builder
                    .where(RankGamesEntityDao.Properties.gameId.eq(currentGameId)).list();
            return list != null && list.size() > 0 ? list.get(0) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
