/*
 * Persists chat drafts per user. A draft id is looked up through compositeId, which is the current
 * hx id, "_", then the id. find returns the first matching row or null, and delete removes only
 * what find returns.
 */
package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.ChatDraftEntityDao;
import com.evmebex.android.lib.utils.LogUtils;
import com.evmebex.android.lib.utils.StringUtils;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.model.ChatDraftEntity;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatDraftManager extends BaseDao<ChatDraftEntity> {


    @Override
    public boolean save(ChatDraftEntity entity) {
        boolean result = false;
        try {
            // A result of -1 from insertOrReplace or a caught exception makes the result false.
            long re = DatabaseManager.getInstance().getDaoSession().insertOrReplace(entity);
            result = re != -1;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }

    /**
     * Load draft by id
     */
    public ChatDraftEntity find(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }

        QueryBuilder qb = DaoFactory.getChatDraftManager().queryBuilder(ChatDraftEntity.class);

        // Hx id "u7" and draft id "42" give "u7_42"; here the draft id comes last.
        String compositeKey = UserStore.getHxUserId() + "_" + id;

        List<ChatDraftEntity> list = null;
        // A query failure is logged and leaves list null, so the method returns null as if nothing
        // matched.
        try {
            list = qb.where(ChatDraftEntityDao.Properties.compositeId.eq(compositeKey)).list();
        } catch (Exception e) {
            LogUtils.showException(e);
        }

        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public void delete(String id){
        ChatDraftEntity entity = find(id);
        if(entity != null){
            DatabaseManager.getInstance().getDaoSession().delete(entity);
        }
    }
}
