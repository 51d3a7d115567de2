/*
 * Generic base for entity managers that run greenDAO operations on the single session from
 * DatabaseManager. Most write methods catch and log failures, reporting them as a false result or
 * not at all; deleteList lets exceptions through instead. getDao finds the entity class from the
 * type argument that a subclass supplies.
 */
package com.evmebex.greendao;

import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Base Database Operation class
 */
@SuppressWarnings("unchecked")
public class BaseDao<T> {
    static public final String TAG = "a";

    public BaseDao() {
        // These are static library flags, so creating any BaseDao turns off SQL and value logging
        // for every query builder.
        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = false;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = false;
    }

    /**
     * Insert model to database
     *
     * @return - result of sucess
     */
    public boolean insert(T obj) {
        boolean result = false;
        try {
            // insertOrReplace overwrites a row whose key already exists; an exception is logged
            // and the method returns false.
            if (DatabaseManager.getInstance().getDaoSession()
                    .insertOrReplace(obj) != -1) {
                result = true;
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }


    /**
     * Same as insert: the row is inserted, or replaced when its key exists.
     */
    public boolean save(T obj) {
        return insert(obj);
    }

    /**
     * The session's DAO for this manager's entity type, the T its subclass names.
     */
    public AbstractDao<T, ?> getDao() {
        // Works only through a subclass that fixes T, as in a class extending BaseDao<Foo>; a
        // plain new BaseDao<Foo>() has Object as its generic superclass, so the cast to
        // ParameterizedType throws ClassCastException.
        Class<T> clazz = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return (AbstractDao<T, ?>) DatabaseManager.getInstance().getDaoSession().getDao(clazz);
    }

    /**
     * update model to database
     */
    public void update(T obj) {
        if (obj == null) {
            return;
        }
        try {
            DatabaseManager.getInstance().getDaoSession().update(obj);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    public void updateList(List<T> list, Class<T> clazz) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // updateInTx writes the whole list in one transaction; the entity class comes from clazz,
        // not from T.
        try {
            ((AbstractDao<T, ?>) DatabaseManager.getInstance().getDaoSession().getDao(clazz))
                    .updateInTx(list);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }


    /**
     * delete all data in one table
     * @param clazz  table type
     * @return isSucce
     */
    public boolean deleteAll(Class clazz) {
        boolean result = false;
        try {
            DatabaseManager.getInstance().getDaoSession()
                            .deleteAll(clazz);
            result = true;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return result;
    }



    public void delete(T obj) {
        try {
            DatabaseManager.getInstance().getDaoSession()
                    .delete(obj);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
    }

    /**
     * delete collection from greendb
     * @param list T type bean
     */
    public boolean deleteList(List<T> list, Class clazz) {
        if (list == null || list.isEmpty()){
            return false;
        }

        // Each object is deleted by its own call with no try block, so an exception stops the loop
        // and reaches the caller.
        for(T b:list){
            DatabaseManager.getInstance().getDaoSession()
                    .delete(b);
        }
        return true;
    }

    public QueryBuilder queryBuilder(Class clazz) {
        return DatabaseManager.getInstance().getDaoSession()
                            .getDao(clazz).queryBuilder();
    }

    public Cursor rawQuery(String sql) {
        // No selection arguments are bound; the caller owns the returned Cursor and must close it.
        return DatabaseManager.getInstance().getDaoSession().getDatabase().rawQuery(sql, null);
    }
}
