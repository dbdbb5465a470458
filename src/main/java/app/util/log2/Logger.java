/*
 * Writes debug-level messages to the Android log under a prefixed tag, and does nothing unless
 * logging is switched on.
 */
package app.util.log2;

import app.AppConstants;

public class Logger {
    public static boolean enabled;

    public static void log(String tag, String message) {
        logWithThrowable(tag, message, null);
    }

    public static void logWithThrowable(String tag, String message, Throwable throwable) {
        if (isLoggingEnabled()) {
            if (throwable != null) {
                android.util.Log.d("SCHO_LOG_" + tag, message, throwable);
            } else {
                android.util.Log.d("SCHO_LOG_" + tag, message);
            }
        }
    }

    public static boolean isLoggingEnabled() {
        // Logging is on when the flag is set or when AppConstants.dbVersion is 1 or 2.
        return enabled || AppConstants.dbVersion.intValue() == 1 || AppConstants.dbVersion.intValue() == 2;
    }
}
