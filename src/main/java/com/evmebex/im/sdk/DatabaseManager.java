/*
 * Lazily created singleton that owns two LiteOrm databases. The common one, lyg_im.db, opens in
 * the constructor, and the per-user one is chosen from the logged-in user id on each getDb(false)
 * call. checkVersion resets stale common data and records version 3. release closes both and drops
 * the singleton, so the next getInstance opens them again.
 */
package com.evmebex.im.sdk;

import com.evmebex.android.lib.app.AppMaster;
import com.evmebex.im.sdk.util.IMConfig;
import com.evmebex.im.sdk.util.IMConfigToolkit;
import com.evmebex.im.sdk.util.IMUtil;
import com.litesuits.orm.LiteOrm;

/**
 * 数据库操作管理
 *
 */
public class DatabaseManager {
    private static DatabaseManager instance;

    // 数据库操作对象
    private LiteOrm commonDb;
    /**
     * Cached per-user database; it is null when no user is logged in or none has been opened yet.
     */
    private LiteOrm userDb;

    public synchronized static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private DatabaseManager() {
        commonDb = LiteOrm.newSingleInstance(AppMaster.getInstance().getAppContext(), "lyg_im.db");
    }

    /**
     * 获取当前登录态对应的数据库实例。如果没有，则返回通用数据库实例
     *
     * @return
     */
    private LiteOrm resolveUserDb() {
        String currentUserId = IMConfigToolkit.getUserId();
        long userIdLong = IMUtil.parseLong(currentUserId);
        // A user id that does not parse to a positive number counts as logged out, and the common
        // db is returned.
        if (userIdLong > 0) {
            // For user id "42" the name is lyg_im_42.db. If the cached db belongs to another user
            // it is closed first, so only one user db stays open.
            String userDbName = "lyg_im_" + userIdLong + ".db";
            if (userDb != null && !userDbName.equals(userDb.getDataBaseConfig().dbName)) {
                userDb.close();
                userDb = null;
            }

            if (userDb == null) {
                userDb = LiteOrm.newSingleInstance(AppMaster.getInstance().getAppContext(), userDbName);

                // 检查版本是否最新
                DBVersion dbVersion = userDb.queryById(DBVersion.ID, DBVersion.class);
                // A new or older user db gets the version 3 row; unlike checkVersion, no data is
                // cleared.
                if (dbVersion == null || dbVersion.getVersion() != 3) {
                    userDb.save(DBVersion.getDBVersion(3));
                }
            }
        } else {
            if (userDb != null) {
                userDb.close();
                userDb = null;
            }
        }

        return userDb == null ? commonDb : userDb;
    }

    /**
     * 当前用户的数据库实例，未登录时为通用数据库实例
     *
     * @return
     */
    public LiteOrm getUserDb() {
        return getDb(false);
    }

    /**
     * 获取数据实例。当 useCommon 为true时，返回通用数据库实例；否则返回当前用户的数据库实例。
     *
     * @param useCommon
     * @return
     */
    public LiteOrm getDb(boolean useCommon) {
        return useCommon ? commonDb : resolveUserDb();
    }

    /**
     * 检查版本信息
     */
    public void checkVersion() {
        DBVersion dbVersion;
        if (commonDb.queryCount(IMConfig.class) > 0) {
            dbVersion = commonDb.queryById(DBVersion.ID, DBVersion.class);
            // 映射过来清空前面的旧结构数据
            if (dbVersion == null || dbVersion.getVersion() == 0) {
                commonDb.deleteDatabase();
                commonDb.openOrCreateDatabase();
            }
        } else {
            dbVersion = null;
        }

        if (dbVersion == null || dbVersion.getVersion() != 3) {
            commonDb.save(DBVersion.getDBVersion(3));
        }
    }


    /**
     * 释放所有旧的资源
     */
    public void release(){
        if (commonDb != null)
            commonDb.close();
        if (userDb != null)
            userDb.close();
        commonDb = null;
        userDb = null;
        instance = null;
    }
}
