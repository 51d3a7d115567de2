/*
 * Keeps one process-wide manager that turns a caller-supplied open helper into a greenDAO master
 * and session, each built once on first use. setHelper must be called before the first
 * getDaoSession; otherwise getDaoMaster returns null and newSession throws NullPointerException.
 */
package com.evmebex.greendao;

import com.green.dao.GreenDaoSession;
import com.green.dao.TableCreatorDao;

import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;

public class DatabaseManager {

    private static final String TAG = "b";
    private static volatile DatabaseManager instance = null;
    private DatabaseOpenHelper helper;
    /**
     * These are static, so once they are built, a later setHelper does not replace the master or
     * the session.
     */
    private static TableCreatorDao daoMaster;
    private static GreenDaoSession daoSession;

    public void setHelper(DatabaseOpenHelper helper) {
        this.helper = helper;
    }

    /** 取得DatabaseManager实例 **/
    public static DatabaseManager getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a manager; volatile makes the new instance visible to other threads.
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager();
                }
            }
        }
        return instance;
    }


    /** 取得Database **/
    public synchronized TableCreatorDao getDaoMaster() {
        if (daoMaster == null) {
            if (helper == null) {
                return null;
            }
            daoMaster = new TableCreatorDao(new StandardDatabase(helper.getWritableDatabase()));
        }
        return daoMaster;
    }

    /** 取得Database Session **/
    public GreenDaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

}
