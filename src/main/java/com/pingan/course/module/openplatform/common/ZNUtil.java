package com.pingan.course.module.openplatform.common;

import android.content.Context;

import app.util.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

/**
 * 开放平台工具: 读取 assets 文本, 以及按类名反射调用可选的业务代理类(不存在时返回 null, 不报错)。
 */
public final class ZNUtil {

    private static final String TAG = "ZNUtil";

    private ZNUtil() {
    }

    /**
     * 读取 assets 下文件的全部文本(UTF-8); 读取失败返回空串。
     */
    public static String assetFile2Str(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            Logger.error(TAG, String.format("read asset %s failed: %s", fileName, e.getMessage()));
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            Logger.info(TAG, String.format("class %s not found", className));
            return null;
        }
    }

    public static Method getMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes) {
        try {
            return clazz.getMethod(methodName, parameterTypes);
        } catch (NoSuchMethodException e) {
            Logger.info(TAG, String.format("method %s not found in %s", methodName, clazz.getName()));
            return null;
        }
    }

    /**
     * 调用 clazz 的静态方法; 调用失败时记录日志并返回 null。
     */
    public static Object invoke(Class<?> clazz, Method method, Object... args) {
        try {
            return method.invoke(null, args);
        } catch (Exception e) {
            Logger.error(TAG, String.format("invoke %s#%s failed: %s", clazz.getName(), method.getName(), e.getMessage()));
            return null;
        }
    }
}
