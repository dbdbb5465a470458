/*
 * Static wrappers around android.util.Log that do nothing while disabled is set. Each level method
 * also drops null messages, while logThrowable always uses the fixed Logger tag.
 */
package app.util.log;

import android.util.Log;

/**
 * @description: 日志类
 */
public class Logger {

    /**
     * Global switch read on every call; setting it to true silences all output from this class.
     */
    public static boolean disabled = false;
    public static final String TAG =  "Logger" ;

    public static void debug (String tag, String msg) {
        if (!disabled && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void logThrowable(Throwable throwable) {
        if (!disabled) {
            Log.w(TAG, throwable);
        }
    }

    public static void error(String tag, String msg) {
        if (!disabled && msg != null) {
            Log.e(tag, msg);
        }
    }

    public static void info (String tag, String msg) {
        if (!disabled && msg != null) {
            Log.i(tag, msg);
        }
    }

    public static void verbose (String tag, String msg) {
        if (!disabled && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void warn (String tag, String msg) {
        if (!disabled && msg != null) {
            Log.w(tag, msg);
        }
    }
}
