/*
 * Loads the native library zn once at class initialization and exposes the key and key version
 * through static native methods.
 */
package com.pingan.jar.utils.encrypt;

/**
 * 获取so key
 *
 */
public class KeyUtil {
    public String key = "";
    public String keyVersion = "";
    public static KeyUtil instance = null;
    static {
        System.loadLibrary("zn");
        instance = new KeyUtil();
    }

    public native static String getKeyVesion();

    /**
     * @return 从so获取key后的key
     */
    public native static String getKey();

}
