/*
 * Exposes a shared yyyy-MM-dd date formatter, created once when the class loads.
 */
package app.logging;

import app.util.ViewUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 统一日志相关配置
 */

public class LogConfig {

    public static final SimpleDateFormat dayFormat;

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        // SimpleDateFormat is not thread-safe, so concurrent users of this shared instance must
        // synchronize.
        dayFormat = new SimpleDateFormat("yyyy-MM-dd");
        String elogDir = ViewUtils.getAppDir() + File.separator + "elog";
        String performanceDir = ViewUtils.getAppDir() + File.separator + "performance";
        new ArrayList<String>();
    }

}
