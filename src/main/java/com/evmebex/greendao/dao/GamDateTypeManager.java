/*
 * A lazily created single instance keeps the GamDateType table equal to the last non-empty list
 * passed to saveAll. Rows are not split by user.
 */
package com.evmebex.greendao.dao;

import com.green.dao.GamDateTypeDao;
import com.evmebex.android.replay.entity.GamDateType;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.List;

public class GamDateTypeManager extends BaseDao<GamDateType> {
    private static GamDateTypeManager instance = null;
    /**
     * synchronized, so two threads cannot each create their own instance.
     */
    public static synchronized GamDateTypeManager getInstance(){
        if(instance == null){
            instance = new GamDateTypeManager();
        }
        return instance;
    }
    /**
     * Null or empty input leaves the table unchanged. Otherwise all rows are dropped first and
     * then the list is written.
     */
    public void saveAll(List<GamDateType> list){
        if(list == null || list.size() <= 0){
            return;
        }
        deleteAll();
        GamDateTypeDao gamDateTypeDao = DatabaseManager.getInstance().getDaoSession().getGamDateTypeDao();
        for (GamDateType gamDateType: list){
            gamDateTypeDao.insertOrReplace(gamDateType);
        }
    }

    public void deleteAll(){
        // A bulk SQL delete. Entities already cached in the session stay attached.
        DatabaseManager.getInstance().getDaoSession().queryBuilder(GamDateType.class).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
