// Stand-in for LiteOrm (com.litesuits:orm, not served by any reachable registry): stores entity objects as rows of
// Android SQLite tables, one table per class (@Table or the class name), one column per stored field (@Column or the
// field name; @Ignore, static and transient fields are skipped), keyed by its @PrimaryKey field. Tables are created on
// first use.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;
import com.litesuits.orm.db.enums.AssignType;
import com.litesuits.orm.db.model.ColumnsValue;
import com.litesuits.orm.db.model.ConflictAlgorithm;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class LiteOrm {

    private final Context context;
    private final DataBaseConfig config;
    private SQLiteOpenHelper helper;
    private final Set<Class<?>> created = new HashSet<>();
    private static final Map<Class<?>, Map<String, Field>> COLUMNS = new HashMap<>();

    private LiteOrm(Context context, String dbName) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = new DataBaseConfig(dbName);
        openOrCreateDatabase();
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    public DataBaseConfig getDataBaseConfig() {
        return config;
    }

    public synchronized SQLiteDatabase openOrCreateDatabase() {
        if (helper == null) {
            // The schema version is fixed at 1 and an upgrade does nothing here, while LiteOrm
            // opens the file with the version from its config and calls that config's upgrade
            // listener.
            helper = new SQLiteOpenHelper(context, config.dbName, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    public synchronized void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        created.clear();
    }

    public synchronized boolean deleteDatabase() {
        close();
        return context.deleteDatabase(config.dbName);
    }

    /** Inserts the row, or replaces the row with the same key. */
    public long save(Object entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Inserts the row; -1 when a row with the same key exists. */
    public long insert(Object entity) {
        return insert(entity, SQLiteDatabase.CONFLICT_IGNORE);
    }

    private long insert(Object entity, int conflict) {
        Class<?> type = entity.getClass();
        ContentValues values = toValues(entity);
        Field key = keyField(type);
        if (key != null && isAutoIncrement(key) && ((Number) get(key, entity)).longValue() <= 0) {
            values.remove(columnName(key));
        }
        long rowId = db(type).insertWithOnConflict(tableName(type), null, values, conflict);
        if (rowId > 0 && key != null && isAutoIncrement(key)) {
            set(key, entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
        }
        return rowId;
    }

    /** Rewrites the row with the entity's key; returns the rows changed. */
    public int update(Object entity) {
        Class<?> type = entity.getClass();
        Field key = keyField(type);
        return db(type).update(tableName(type), toValues(entity), columnName(key) + "=?",
                new String[]{String.valueOf(get(key, entity))});
    }

    public int update(WhereBuilder where, ColumnsValue columns, ConflictAlgorithm conflict) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Object> entry : columns.getMap().entrySet()) {
            put(values, entry.getKey(), entry.getValue());
        }
        return db(where.getTableClass()).updateWithOnConflict(tableName(where.getTableClass()), values,
                where.getWhere(), where.getArgs(), conflict.getAlgorithm());
    }

    public int delete(WhereBuilder where) {
        return db(where.getTableClass()).delete(tableName(where.getTableClass()), where.getWhere(), where.getArgs());
    }

    /** Deletes every row of the class's table. */
    public int delete(Class<?> type) {
        return db(type).delete(tableName(type), "1", null);
    }

    public <T> T queryById(Object id, Class<T> type) {
        QueryBuilder<T> query = QueryBuilder.create(type).whereEquals(columnName(keyField(type)), id);
        ArrayList<T> list = query(query);
        return list.isEmpty() ? null : list.get(0);
    }

    public long queryCount(Class<?> type) {
        return queryCount(QueryBuilder.create(type));
    }

    public long queryCount(QueryBuilder<?> query) {
        Class<?> type = query.getQueryClass();
        String sql = "SELECT COUNT(*) FROM \"" + tableName(type) + "\""
                + (query.getWhere() == null ? "" : " WHERE " + query.getWhere());
        try (Cursor cursor = db(type).rawQuery(sql, query.getArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    public <T> ArrayList<T> query(QueryBuilder<T> query) {
        Class<T> type = query.getQueryClass();
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = db(type).query(tableName(type), query.getColumns(), query.getWhere(), query.getArgs(),
                null, null, query.getOrderBy(), query.getLimit())) {
            Map<String, Field> columns = columns(type);
            while (cursor.moveToNext()) {
                T entity = newInstance(type);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = columns.get(cursor.getColumnName(i));
                    if (field != null && !cursor.isNull(i)) {
                        set(field, entity, read(cursor, i, field.getType()));
                    }
                }
                list.add(entity);
            }
        }
        return list;
    }

    private synchronized SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = openOrCreateDatabase();
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
            Field key = keyField(type);
            boolean first = true;
            for (Map.Entry<String, Field> entry : columns(type).entrySet()) {
                sql.append(first ? "" : ", ").append('"').append(entry.getKey()).append("\" ").append(sqlType(entry.getValue().getType()));
                if (entry.getValue().equals(key)) {
                    sql.append(isAutoIncrement(key) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            // A table that already exists is never altered here, so a field added to the class
            // later gets no column, while LiteOrm adds the missing columns to an existing table.
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    private static String tableName(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.value() : type.getName().replace('.', '_');
    }

    private static synchronized Map<String, Field> columns(Class<?> type) {
        Map<String, Field> columns = COLUMNS.get(type);
        if (columns == null) {
            columns = new LinkedHashMap<>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || sqlType(field.getType()) == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    columns.put(columnName(field), field);
                }
            }
            COLUMNS.put(type, columns);
        }
        return columns;
    }

    private static Field keyField(Class<?> type) {
        for (Field field : columns(type).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static boolean isAutoIncrement(Field key) {
        return key.getAnnotation(PrimaryKey.class).value() == AssignType.AUTO_INCREMENT;
    }

    private static String columnName(Field field) {
        Column column = field.getAnnotation(Column.class);
        return column != null ? column.value() : field.getName();
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class || type == boolean.class
                || type == Integer.class || type == Long.class || type == Short.class || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class || type == char.class || type == Character.class || type.isEnum()) {
            return "TEXT";
        }
        return null;
    }

    private static ContentValues toValues(Object entity) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : columns(entity.getClass()).entrySet()) {
            put(values, entry.getKey(), get(entry.getValue(), entity));
        }
        return values;
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) {
            values.putNull(column);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
            values.put(column, ((Number) value).longValue());
        } else if (value instanceof Float || value instanceof Double) {
            values.put(column, ((Number) value).doubleValue());
        } else if (value instanceof Enum) {
            values.put(column, ((Enum<?>) value).name());
        } else {
            values.put(column, String.valueOf(value));
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object read(Cursor cursor, int i, Class<?> type) {
        if (type == int.class || type == Integer.class) return cursor.getInt(i);
        if (type == long.class || type == Long.class) return cursor.getLong(i);
        if (type == short.class || type == Short.class) return cursor.getShort(i);
        if (type == byte.class || type == Byte.class) return (byte) cursor.getInt(i);
        if (type == boolean.class || type == Boolean.class) return cursor.getInt(i) != 0;
        if (type == float.class || type == Float.class) return cursor.getFloat(i);
        if (type == double.class || type == Double.class) return cursor.getDouble(i);
        if (type == char.class || type == Character.class) return cursor.getString(i).charAt(0);
        if (type.isEnum()) return Enum.valueOf((Class<Enum>) type, cursor.getString(i));
        return cursor.getString(i);
    }

    private static Object get(Field field, Object entity) {
        try {
            return field.get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field field, Object entity, Object value) {
        try {
            field.set(entity, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No no-argument constructor in " + type, e);
        }
    }
}
