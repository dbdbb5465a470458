/*
 * Exposes a single shared constant, dbVersion, whose boxed Integer value is 3.
 */
package app;

public final class AppConstants { // 整个工程中不变的内容，放到这里来。

    public static final Integer dbVersion = 3; // 数据库版本号

}
