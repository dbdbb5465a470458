package app.util2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;
import com.sylefen.saas_reconfiguration.modules.course.db.PPTRecord;
import com.sylefen.saas_reconfiguration.modules.course.db.SectionCourseRecord;
import com.sylefen.saas_reconfiguration.modules.usercenter_download.db.DownloadInfo;
import com.sylefen.saas_reconfiguration.statistics.Behavior;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.client.core.event.AppEvent;
import app.core.common.track.WorkbenchRecord;
import app.session.OrgSession;
import app.session.UserSession;

/**
 * LiteOrm 式的对象存储（save / query / delete），存在 DbManager 的同一个 SQLite 库里。
 * 表名取 @Table（否则类名，'.' 换成 '_'），列名取 @Column（否则字段名）；@Ignore 和静态字段不存；
 * 主键是 @PrimaryKey 字段（否则名为 id / _id 的字段），自增主键为 0 时由 SQLite 分配并写回对象。
 * 保存时主键已有的行被替换。基本类型、String、Date 存为列值，其他类型存为 JSON。
 */
public class OrmDbManager {

    private static OrmDbManager instance;

    /** 已建好的表，对应 tablesDb 这个库 */
    private final Set<String> tables = new HashSet<String>();
    private SQLiteDatabase tablesDb;

    public static synchronized OrmDbManager getInstance() {
        if (instance == null) {
            instance = new OrmDbManager();
        }
        return instance;
    }

    public static OrmDbManager getDb() {
        return getInstance();
    }

    /** 打开数据库，建好日志表 */
    public static void init() {
        getInstance().table(Behavior.class);
        getInstance().table(WorkbenchRecord.class);
    }

    private SQLiteDatabase database() {
        return DbManager.getDb().getDatabase();
    }

    // ---- 日志和记录 ----

    /** 记一条用户行为日志；写库失败只打印，不影响调用方 */
    public static void recordBehavior(Behavior behavior) {
        try {
            getInstance().save(behavior);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveBehavior(Behavior behavior) {
        recordBehavior(behavior);
    }

    public static void addBehavior(Behavior behavior) {
        recordBehavior(behavior);
    }

    /** 课程行为日志，按时间先后 */
    public static List<Behavior> getCourseBehaviors() {
        return getInstance().query(Behavior.class, null, null, "_time");
    }

    /** 工作台埋点：存为一条 WorkbenchRecord */
    public static void save(AppEvent event) {
        try {
            getInstance().save(new WorkbenchRecord(event.getEventId(), event.getData()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<WorkbenchRecord> getWorkbenchRecords() {
        return getInstance().query(WorkbenchRecord.class, null, null, "_time");
    }

    /** 用户在该文档上最近保存的阅读页记录，没有时为 null */
    public static PPTRecord findPptRecord(String userId, String url) {
        List<PPTRecord> list = getInstance().query(PPTRecord.class, "userId=? AND url=?",
                new String[]{String.valueOf(userId), String.valueOf(url)}, "id DESC");
        return list.isEmpty() ? null : list.get(0);
    }

    public static PPTRecord queryPptRecord(String userId, String url) {
        return findPptRecord(userId, url);
    }

    /** 当前用户在该分章节课程里最近打开的记录，没有时为 null */
    public static SectionCourseRecord findSectionRecord(long sectionCourseId) {
        List<SectionCourseRecord> list = getInstance().query(SectionCourseRecord.class,
                "sectionCourseId=? AND userId=? AND orgId=?",
                new String[]{String.valueOf(sectionCourseId), UserSession.getUserId(), OrgSession.getOrgId()}, "id DESC");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 当前用户该课程的离线下载记录（DbManager 的 xUtils 表），没有或读取失败时为 null */
    public static DownloadInfo queryDownload(long courseId) {
        try {
            List<DownloadInfo> all = DbManager.getDb().findAll(DownloadInfo.class);
            String userId = UserSession.getUserId();
            for (DownloadInfo info : all) {
                if (info.getCourseId() == courseId && TextUtils.equals(info.getUserId(), userId)) {
                    return info;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ---- LiteOrm 式接口 ----

    /** 插入，主键已有的行被替换；返回行 id */
    public long save(Object entity) {
        try {
            Class<?> type = entity.getClass();
            Field key = keyField(type);
            boolean auto = isAutoKey(entity, key);
            ContentValues values = new ContentValues();
            for (Field f : fields(type)) {
                if (!(auto && f.equals(key))) {
                    put(values, columnName(f), f.get(entity));
                }
            }
            long rowId = database().insertWithOnConflict(table(type), null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (auto && rowId != -1) {
                key.set(entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) rowId : (Object) rowId);
            }
            return rowId;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T> ArrayList<T> query(Class<T> type) {
        return query(type, null, null, null);
    }

    /** 删除该类型的全部行，返回删除的行数 */
    public int delete(Class<?> type) {
        return database().delete(table(type), null, null);
    }

    /** 删除符合条件的行（条件里的值用 ? 占位，由 args 给出），返回删除的行数 */
    public int delete(Class<?> type, String where, String[] args) {
        return database().delete(table(type), where, args);
    }

    public <T> ArrayList<T> query(Class<T> type, String where, String[] args, String orderBy) {
        ArrayList<T> list = new ArrayList<T>();
        Cursor cursor = database().query(table(type), null, where, args, null, null, orderBy);
        try {
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                T entity = newInstance(type);
                for (Field f : fields) {
                    int index = cursor.getColumnIndex(columnName(f));
                    if (index >= 0) {
                        f.set(entity, value(cursor, index, f));
                    }
                }
                list.add(entity);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return list;
    }

    // ---- 映射 ----

    private synchronized String table(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.value() : type.getName().replace('.', '_').replace('$', '_');
        if (tablesDb != database()) {
            tables.clear();
            tablesDb = database();
        }
        if (tables.add(name)) {
            Field key = keyField(type);
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name).append("\" (");
            List<Field> fields = fields(type);
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                sql.append(i == 0 ? "" : ", ").append('"').append(columnName(f)).append("\" ").append(sqlType(f.getType()));
                if (f.equals(key)) {
                    sql.append(isAutoKeyField(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
            }
            database().execSQL(sql.append(')').toString());
        }
        return name;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.isAnnotationPresent(Ignore.class)) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field keyField(Class<?> type) {
        Field byName = null;
        for (Field f : fields(type)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
            if (byName == null && (f.getName().equals("id") || f.getName().equals("_id"))) {
                byName = f;
            }
        }
        return byName;
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null ? column.value() : f.getName();
    }

    private static boolean isNumeric(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static boolean isAutoKeyField(Field key) {
        PrimaryKey pk = key.getAnnotation(PrimaryKey.class);
        return isNumeric(key.getType()) && (pk == null || pk.value() == AssignType.AUTO_INCREMENT);
    }

    private static boolean isAutoKey(Object entity, Field key) throws IllegalAccessException {
        if (key == null || !isAutoKeyField(key)) {
            return false;
        }
        Object v = key.get(entity);
        return v == null || ((Number) v).longValue() == 0;
    }

    private static String sqlType(Class<?> t) {
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        if (t.isPrimitive() && t != char.class || t == Date.class || t == Boolean.class
                || (Number.class.isAssignableFrom(t) && t.getName().startsWith("java.lang."))) {
            return "INTEGER";
        }
        return "TEXT";
    }

    private static void put(ContentValues values, String key, Object v) {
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
        } else if (v instanceof String || v instanceof Character) {
            values.put(key, v.toString());
        } else {
            values.put(key, JsonUtils.toJson(v));
        }
    }

    private static Object value(Cursor c, int i, Field f) {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            return t.isPrimitive() ? zero(t) : null;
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
        return JsonUtils.gson.fromJson(c.getString(i), f.getGenericType());
    }

    private static Object zero(Class<?> t) {
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == byte.class) return (byte) 0;
        if (t == short.class) return (short) 0;
        return 0;
    }

    /** 用参数最少的构造函数建对象，参数给 null / 0 */
    private static <T> T newInstance(Class<T> type) throws Exception {
        Constructor<?> best = null;
        for (Constructor<?> c : type.getDeclaredConstructors()) {
            if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) {
                best = c;
            }
        }
        Class<?>[] params = best.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = params[i].isPrimitive() ? zero(params[i]) : null;
        }
        best.setAccessible(true);
        return type.cast(best.newInstance(args));
    }
}
