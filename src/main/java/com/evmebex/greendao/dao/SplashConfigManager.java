package com.evmebex.greendao.dao;

import android.util.Log;

import com.evmebex.android.core.parse.entity.base.V2SplashConfigEntity;
import com.evmebex.greendao.BaseDao;
import com.evmebex.greendao.DaoFactory;
import com.evmebex.greendao.DatabaseManager;
import com.evmebex.greendao.callback.OnCompleteListener;

import java.util.List;

import org.greenrobot.greendao.async.AsyncSession;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Saves and reads splash config rows. insertAll queues the saves in one transaction on a greenDAO
 * async session and calls the listener after the last one. loadAll returns every stored row.
 */
public class SplashConfigManager extends BaseDao<V2SplashConfigEntity> {

    /**
     * A true result means the job was queued. Null or empty input returns false and never calls
     * the listener. Each row goes through the manager's save.
     */
    public boolean insertAll(final List<V2SplashConfigEntity> entities, final OnCompleteListener listener) {
        boolean result = false;
        if ( (entities == null || entities.isEmpty())) {
            return result;
        }
        try {
            AsyncSession async = DatabaseManager.getInstance().getDaoSession().startAsyncSession();
            async.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (V2SplashConfigEntity model : entities) {
                        DaoFactory.getSplashConfigManager().save(model);
                    }
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
            result = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        return result;
    }

    public List<V2SplashConfigEntity> loadAll(){
        // No condition is added, so all stored rows come back.
        QueryBuilder qb = DaoFactory.getSplashConfigManager().queryBuilder(V2SplashConfigEntity.class);
        return qb.list();
    }
}
