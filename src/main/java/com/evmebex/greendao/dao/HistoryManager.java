/*
 * Keeps search history grouped by key, with at most five values per key. saveHistory skips a value
 * already stored under the same key. When five rows of the key are present it evicts the lowest-id
 * row, then inserts the new one. getAllValues returns a key's values newest first.
 */
package com.evmebex.greendao.dao;

import android.content.Context;

import com.green.dao.HistoryDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.search.entity.History;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class HistoryManager extends BaseDao<History>{
    private static final String logTag = "HistoryManager";
    private final int maxSize = 5;
    /**
     * The context is not kept.
     */
    public HistoryManager(Context context) {
        super();
    }

    /**
     * 插入历史记录数据到数据库
     */
    public void saveHistory(History history){
        try {
            // Returns early when the same value already exists under this key. Any exception,
            // including one from unique(), is printed and the save is dropped.
            boolean isNew = isNew(history.getValue(),history.getKey());
            if(!isNew) return ;
            ArrayList<String> values = getAllValues(history.getKey());
            // The oldest row of this key is picked by lowest id. With five
            // of this key stored, a sixth insert evicts that oldest row.
            if(values.size() >= maxSize){
                //删除最早
                History h = DatabaseManager.getInstance().getDaoSession()
                        .queryBuilder(History.class)
                        .where(HistoryDao.Properties.key.eq(history.getKey()))
                        .orderAsc(HistoryDao.Properties.id).limit(1)
                        .unique();
                deleteEntity(h);
            }
            // With five rows present, one eviction followed by this insert keeps the count at
            // five.
            DatabaseManager.getInstance().getDaoSession().getHistoryDao().insertOrReplace(history);
            LogUtils.i(logTag, "Insert Success !!!");
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * 删除数据
     */
    public <T> void deleteEntity(T t){
        try {
            DatabaseManager.getInstance().getDaoSession().delete(t);
            LogUtils.i(logTag, "Delete Success !!!");
        }catch (Exception e){ e.printStackTrace(); }
    }

    /**
     *  查询HISTORY数据 是否已经存在了
     */
    public boolean isNew(String value,String key){
        // True when no row has both this value and this key.
        History h = DatabaseManager.getInstance().getDaoSession()
                .queryBuilder(History.class)
                .where(HistoryDao.Properties.value.eq(value))
                .where(HistoryDao.Properties.key.eq(key))
                .unique();
        return h == null;
    }

    /**
     * 获取所有的值
     */
    public ArrayList<String> getAllValues(String key){
        // Descending id order puts the most recent insert first.
        List<History> histories =  DatabaseManager.getInstance().getDaoSession()
                .queryBuilder(History.class)
                .orderDesc(HistoryDao.Properties.id)
                .where(HistoryDao.Properties.key.eq(key))
                .list();
        ArrayList<String> values = new ArrayList<>();
        for (History history:histories) {
            values.add(history.getValue());
        }
        LogUtils.i(logTag, "FindByAllHistory Success !!!");
        return values;
    }


    /**
     * 根据key删除所有
     */
    public void deleteByKey(String key){
        // A bulk delete of every row under key; entities already cached in the session stay
        // attached.
        DatabaseManager.getInstance().getDaoSession().queryBuilder(History.class).where(HistoryDao.Properties.key.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
