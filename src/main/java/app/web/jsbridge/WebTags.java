/*
 * Holds one shared log tag so that web-related log lines group together.
 */
package app.web.jsbridge;

/**
 * 日志标记，统一H5日志的标记
 */
public class WebTags {
  public static final String TAG = "WebTags";
}
