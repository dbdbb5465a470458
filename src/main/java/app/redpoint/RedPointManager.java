package app.redpoint;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sylefen.saas_reconfiguration.modules.notice.push.bean.RedPointVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The unread marks of the signed-in user, kept in memory and in preferences. A module code is a
 * bit mask of a module path (e.g. 1 = study tab, 32777 = news under the company part of it); a
 * mark belongs to a code when its own module has all of the code's bits. Reading a mark removes
 * it.
 */
public class RedPointManager {

    public static final String PREF_NAME = "red_point";
    public static final String KEY_POINTS = "points";

    private static final List<RedPointVo> points = new ArrayList<>();
    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /** Reads the marks saved by an earlier run. */
    public static synchronized void load() {
        points.clear();
        if (appContext == null) {
            return;
        }
        String json = prefs().getString(KEY_POINTS, null);
        if (json != null) {
            List<RedPointVo> saved = new Gson().fromJson(json, new TypeToken<List<RedPointVo>>() {
            }.getType());
            if (saved != null) {
                points.addAll(saved);
            }
        }
    }

    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static void save() {
        if (appContext != null) {
            prefs().edit().putString(KEY_POINTS, new Gson().toJson(points)).apply();
        }
    }

    private static boolean inModule(RedPointVo point, long module) {
        return (point.getModule() & module) == module;
    }

    private static boolean hasType(RedPointVo point, String[] types) {
        if (types == null) {
            return false;
        }
        for (String type : types) {
            if (type != null && type.equals(point.getNoticeType())) {
                return true;
            }
        }
        return false;
    }

    /** Adds newly fetched marks (one per message uuid) and gives back those that were new. */
    public static synchronized List<RedPointVo> updateRedPoints(List<RedPointVo> list) {
        List<RedPointVo> added = new ArrayList<>();
        if (list != null) {
            for (RedPointVo point : list) {
                if (point != null && !points.contains(point)) {
                    points.add(point);
                    added.add(point);
                }
            }
            save();
        }
        return added;
    }

    /** The marks of list whose notice type is one of types. */
    public static List<RedPointVo> filterRedPoints(List<RedPointVo> list, String[] types) {
        List<RedPointVo> ret = new ArrayList<>();
        if (list != null) {
            for (RedPointVo point : list) {
                if (hasType(point, types)) {
                    ret.add(point);
                }
            }
        }
        return ret;
    }

    public static synchronized List<RedPointVo> getRedPoints(long module) {
        List<RedPointVo> ret = new ArrayList<>();
        for (RedPointVo point : points) {
            if (inModule(point, module)) {
                ret.add(point);
            }
        }
        return ret;
    }

    public static List<RedPointVo> findRedPoints(long module) {
        return getRedPoints(module);
    }

    public static List<RedPointVo> listByType(long module) {
        return getRedPoints(module);
    }

    public static List<RedPointVo> getUnreadList(long module) {
        return getRedPoints(module);
    }

    public static synchronized List<RedPointVo> getRedPoints(String[] types) {
        return filterRedPoints(new ArrayList<>(points), types);
    }

    /** Whether the module has any mark. */
    public static boolean getRedPoint(long module) {
        return !getRedPoints(module).isEmpty();
    }

    /** Whether any mark is of the given notice type (a shortcut's item code). */
    public static synchronized boolean hasRedPoint(String type) {
        return !filterRedPoints(new ArrayList<>(points), new String[]{type}).isEmpty();
    }

    public static synchronized void clear() {
        points.clear();
        save();
    }

    /** Reads every mark of the module. */
    public static synchronized void clear(long module) {
        Iterator<RedPointVo> it = points.iterator();
        while (it.hasNext()) {
            if (inModule(it.next(), module)) {
                it.remove();
            }
        }
        save();
    }

    public static void markRead(long module) {
        clear(module);
    }

    public static void markModuleRead(long module) {
        clear(module);
    }

    /** Reads the marks of the module for the item objId. */
    public static synchronized void clearRedPoint(long module, long objId) {
        Iterator<RedPointVo> it = points.iterator();
        while (it.hasNext()) {
            RedPointVo point = it.next();
            if (inModule(point, module) && point.getObjId() == objId) {
                it.remove();
            }
        }
        save();
    }

    /** Reads the marks of the module whose notice type is one of types. */
    public static synchronized void markRead(long module, String[] types) {
        Iterator<RedPointVo> it = points.iterator();
        while (it.hasNext()) {
            RedPointVo point = it.next();
            if (inModule(point, module) && hasType(point, types)) {
                it.remove();
            }
        }
        save();
    }

    public static void setRedPoints(long module, String[] types) {
        markRead(module, types);
    }

    public static void update(long module, String[] types) {
        markRead(module, types);
    }

    public static synchronized void markRead(RedPointVo point) {
        points.remove(point);
        save();
    }

    public static void removeRedPoint(RedPointVo point) {
        markRead(point);
    }

    public static synchronized void markAllRead(List<RedPointVo> list) {
        if (list != null) {
            points.removeAll(list);
            save();
        }
    }
}
