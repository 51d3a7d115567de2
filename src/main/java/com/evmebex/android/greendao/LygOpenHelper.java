/*
 * Opens the app's greenDAO SQLite database and keeps its schema current. A fresh install creates
 * every table through TableCreatorDao. An upgrade replays table creations and column additions
 * according to the stored old version. Each column addition first probes the table with
 * columnExists, so running a migration again never hits a duplicate-column error.
 */
package com.evmebex.android.greendao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.green.dao.GiftEntityDao;
import com.green.dao.JsonStrDao;
import com.green.dao.MusicEntityDao;
import com.green.dao.NobilityPrivilegeBeanDao;
import com.green.dao.NobilityTitleBeanDao;
import com.green.dao.VipResourceDao;
import com.green.dao.TableCreatorDao;
import com.evmebex.android.lib.utils.LogUtils;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class LygOpenHelper extends DatabaseOpenHelper {

    public LygOpenHelper(Context context) {
        this(context, "table_evmebex.db");
    }

    public LygOpenHelper(Context context, String name) {
        // Schema version 8 is used whenever no version is given. An installed database with a
        // lower stored version receives onUpgrade with its old number.
        this(context, name, 8);
    }

    public LygOpenHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public LygOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        LogUtils.i("LygOpenHelper","==MyOpenHelper==name=="+name+"==version=="+version);
    }


    @Override
    public void onCreate(Database db) {
        super.onCreate(db);
        LogUtils.i("LygOpenHelper","==onCreate==");
        // The true argument is greenDAO's ifNotExists flag, so tables that already exist are left
        // alone.
        TableCreatorDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        LogUtils.i("LygOpenHelper","onUpgrade==oldVersion=="+oldVersion+"==newVersion=="+newVersion);
        // Cases fall through so older versions also receive the later migrations.
        switch (oldVersion) {
            // Only old versions 1 through 5 have steps. Upgrading from 3 runs every statement from
            // case 4 down to the break, and upgrading from 5 adds only the three alias and
            // follow_type_s columns. From 6 or 7 the default branch leaves the schema unchanged.
            case 1:
            case 2:
            case 3:
            case 4:
                GiftEntityDao.createTable(db, true);


                MusicEntityDao.createTable(db, true);
                addColumnIfMissing(db, "userinfo_table", "nobility", "TEXT");
                addColumnIfMissing(db, "userinfo_table", "decorates", "TEXT");

                VipResourceDao.createTable(db, true);

                NobilityTitleBeanDao.createTable(db, true);
                NobilityPrivilegeBeanDao.createTable(db, true);

                JsonStrDao.createTable(db, true);

            case 5:
                addColumnIfMissing(db, "userinfo_table", "alias", "TEXT");
                addColumnIfMissing(db, "FriendsEntity", "alias", "TEXT");
                addColumnIfMissing(db, "userinfo_table", "follow_type_s", "TEXT");
                break;
            default:
                break;
        }
    }

    /**
     * SQLite rejects ADD COLUMN for a name the table already has, so the column is added only when
     * the probe reports it absent. Table, column and type are concatenated into the SQL unquoted.
     */
    private void addColumnIfMissing(Database db, String table, String column, String type) {
        if (!columnExists(db, table, column)) {
            LogUtils.i("LygOpenHelper", "addColumnForTable==" + table + "==" + column + "==" + type);
            db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + column + " " + type);
        }
    }

    private boolean columnExists(Database db, String table, String column) {
        Cursor cursor = null;
        boolean exists = false;

        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs. It returns -1 for a name the table lacks.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            exists = cursor != null && cursor.getColumnIndex(column) != -1;
        } catch (Exception e) {
            LogUtils.e("LygOpenHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return exists;
    }
}
