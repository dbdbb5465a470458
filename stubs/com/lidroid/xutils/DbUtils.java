// Stand-in for xUtils 2's com.lidroid.xutils.DbUtils (xUtils is not served), over Android's SQLite.
// Only the members the app calls. As in xUtils, an entity's table is its class name with '.'
// replaced by '_', its columns are its fields (static and @Transient fields are skipped, and only
// plain values are stored), and a field named "id" or "_id" is the key; an int or long key is
// assigned by SQLite when it is 0, unless marked @NoAutoIncrement. A field marked @Id is the key instead.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NoAutoIncrement;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    private final SQLiteDatabase database;
    private final Set<String> tables = new HashSet<String>();
    private boolean allowTransaction;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        SQLiteDatabase database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
        DbUtils db = new DbUtils(database);
        int oldVersion = database.getVersion();
        if (oldVersion != dbVersion) {
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(db, oldVersion, dbVersion);
            }
            database.setVersion(dbVersion);
        }
        return db;
    }

    public DbUtils configAllowTransaction(boolean allowTransaction) {
        this.allowTransaction = allowTransaction;
        return this;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    public void save(Object entity) throws DbException {
        try {
            Field id = idField(entity.getClass());
            ContentValues values = values(entity, id, isAutoId(entity, id));
            long rowId = database.insertOrThrow(table(entity.getClass()), null, values);
            if (isAutoId(entity, id)) {
                setId(entity, id, rowId);
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdate(Object entity) throws DbException {
        try {
            Field id = idField(entity.getClass());
            if (id == null || isAutoId(entity, id)) {
                save(entity);
                return;
            }
            database.insertWithOnConflict(table(entity.getClass()), null, values(entity, id, false),
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        try {
            Field id = idField(entityType);
            Cursor cursor = database.query(table(entityType), null, columnName(id) + "=?",
                    new String[]{String.valueOf(idValue)}, null, null, null, "1");
            try {
                return cursor.moveToFirst() ? read(entityType, cursor) : null;
            } finally {
                cursor.close();
            }
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public <T> List<T> findAll(Class<T> entityType) throws DbException {
        try {
            List<T> list = new ArrayList<T>();
            Cursor cursor = database.query(table(entityType), null, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    list.add(read(entityType, cursor));
                }
            } finally {
                cursor.close();
            }
            return list;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteById(Class<?> entityType, Object idValue) throws DbException {
        try {
            database.delete(table(entityType), columnName(idField(entityType)) + "=?",
                    new String[]{String.valueOf(idValue)});
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void deleteAll(Class<?> entityType) throws DbException {
        try {
            database.delete(table(entityType), null, null);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    // ---- mapping ----

    private String table(Class<?> type) {
        String name = type.getName().replace('.', '_').replace('$', '_');
        if (tables.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            Field id = idField(type);
            boolean first = true;
            for (Field f : fields(type)) {
                sql.append(first ? "" : ", ").append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
                if (f.equals(id)) {
                    sql.append(isNumeric(f.getType()) && !f.isAnnotationPresent(NoAutoIncrement.class)
                            ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            database.execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isAnnotationPresent(Transient.class)
                        || f.isSynthetic() || sqlType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> type) {
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(Id.class)) {
                return f;
            }
        }
        for (Field f : fields(type)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static String columnName(Field f) {
        return f.getName();
    }

    private static boolean isNumeric(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static boolean isAutoId(Object entity, Field id) throws IllegalAccessException {
        if (id == null || !isNumeric(id.getType()) || id.isAnnotationPresent(NoAutoIncrement.class)) {
            return false;
        }
        Object v = id.get(entity);
        return v == null || ((Number) v).longValue() == 0;
    }

    private static void setId(Object entity, Field id, long rowId) throws IllegalAccessException {
        Class<?> t = id.getType();
        if (t == int.class || t == Integer.class) {
            id.set(entity, (int) rowId);
        } else {
            id.set(entity, rowId);
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t.isPrimitive() || Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang")
                || t == Boolean.class || t == Date.class) {
            return t == float.class || t == double.class || t == Float.class || t == Double.class ? "REAL" : "INTEGER";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    private static ContentValues values(Object entity, Field id, boolean skipId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            if (skipId && f.equals(id)) {
                continue;
            }
            put(values, columnName(f), f.get(entity));
        }
        return values;
    }

    static void put(ContentValues values, String key, Object v) {
        if (v == null) {
            values.putNull(key);
        } else if (v instanceof Boolean) {
            values.put(key, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(key, ((Date) v).getTime());
        } else if (v instanceof Float || v instanceof Double) {
            values.put(key, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(key, ((Number) v).longValue());
        } else if (v instanceof byte[]) {
            values.put(key, (byte[]) v);
        } else {
            values.put(key, String.valueOf(v));
        }
    }

    private static <T> T read(Class<T> type, Cursor cursor) throws Exception {
        T entity = newInstance(type);
        for (Field f : fields(type)) {
            int index = cursor.getColumnIndex(columnName(f));
            if (index >= 0) {
                f.set(entity, value(cursor, index, f.getType()));
            }
        }
        return entity;
    }

    static Object value(Cursor c, int i, Class<?> t) {
        if (c.isNull(i)) {
            return t.isPrimitive() ? value0(t) : null;
        }
        if (t == String.class) return c.getString(i);
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == char.class || t == Character.class) return c.getString(i).charAt(0);
        if (t == Date.class) return new Date(c.getLong(i));
        return c.getBlob(i);
    }

    static Object value0(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        return 0;
    }

    static <T> T newInstance(Class<T> type) throws Exception {
        Constructor<?>[] ctors = type.getDeclaredConstructors();
        Constructor<?> best = ctors[0];
        for (Constructor<?> c : ctors) {
            if (c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = params[i].isPrimitive() ? value0(params[i]) : null;
        }
        best.setAccessible(true);
        return type.cast(best.newInstance(args));
    }
}
