// Stand-in for Xiaomi MiPush's log hook (com.xiaomi.mipush.sdk.Logger; vendor jar, not served):
// keeps the app's logger; the stand-in SDK has nothing to log.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {

    public static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface newLogger) {
        logger = newLogger;
    }
}
