package com.evmebex.greendao.dao;

import android.util.Log;

import com.green.dao.SystemMessageDao;
import com.evmebex.android.common.entity.SystemMessage;
import com.evmebex.base.config.UserStore;
import com.evmebex.greendao.BaseDao;

import java.util.List;

/**
 * System messages of the signed-in user, keyed by "<user id>_<key>" as SystemMessage sets it.
 */
public class SystemMessageManager extends BaseDao<SystemMessage> {

    public static final int MODE_SAVE = 1;
    public static final int MODE_UPDATE = 2;

    /**
     * MODE_UPDATE rewrites the stored row; any other mode inserts it, or replaces the row with the
     * same key.
     */
    public boolean saveMessage(SystemMessage message, int mode) {
        if (message == null) {
            return false;
        }
        try {
            if (mode == MODE_UPDATE) {
                getDao().update(message);
            } else {
                getDao().insertOrReplace(message);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return false;
    }

    /**
     * The signed-in user's messages, newest first.
     */
    public List<SystemMessage> loadAll() {
        return getDao().queryBuilder()
                .where(SystemMessageDao.Properties.userIdProperty.eq(UserStore.getHxUserId()))
                .orderDesc(SystemMessageDao.Properties.receiveTimeProperty)
                .list();
    }
}
