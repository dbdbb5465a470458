package app.util2;

import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON 工具（Gson）。所有解析方法在内容为空或无法解析时返回 null，不抛异常；
 * 列表按数组类型（X[].class）解析，得到可修改的 ArrayList。
 */
public class JsonUtils {

    public static final Gson gson = new Gson();

    public static String toJson(Object src) {
        return gson.toJson(src);
    }

    public static String toJsonString(Object src) {
        return toJson(src);
    }

    public static String toJsonArray(List<?> list) {
        return toJson(list);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> List<T> parseList(String json, Class<T[]> clazz) {
        T[] array = parseObject(json, clazz);
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }

    public static JSONObject parseObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static JSONObject toJsonObject(String json) {
        return parseObject(json);
    }

    /**
     * 按类型解析：clazz 为数组类型（X[].class）时得到 List&lt;X&gt;，否则得到 X 对象。
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, Class<?> clazz) {
        if (clazz.isArray()) {
            return (T) parseList(json, (Class<Object[]>) clazz);
        }
        return (T) parseObject(json, clazz);
    }

    public static <T> T parseJson(String json, Class<?> clazz) {
        return fromJson(json, clazz);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T toObject(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseBean(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseBeanSafe(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseObjectSafe(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T fromJsonOrNull(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T[]> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> toList(String json, Class<T[]> clazz) {
        return parseList(json, clazz);
    }

    public static <T> List<T> fromJsonArray(String json, Class<T[]> clazz) {
        return parseList(json, clazz);
    }
}
