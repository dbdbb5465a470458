/*
 * Appends a terminalChannel marker, version 2, to the WebView user-agent string, and leaves the
 * string unchanged if the marker is already there.
 */
package app.web.compat;

import com.tencent.smtt.sdk.WebSettings;

import app.util.log.Logger;

/**
 * WebView 兼容助手
 */
public class WebViewHelper {

  /* 日志标记 */
  public static final String TAG = "WebViewHelper";

  /**
   * 在 UserAgent 中追加 terminalChannel 标记
   *
   * @param ws WebSettings
   */
  public static void setTerminalChannel(WebSettings ws) {
    String tag = "terminalChannel/";
    String userAgents = ws.getUserAgentString();
    // Example: "Mozilla/5.0 X" becomes "Mozilla/5.0 X terminalChannel/2". A second call finds the
    // marker and returns, so the marker is never added twice.
    if (userAgents.contains(tag)) {
      return;
    }

    // 格式: " terminalChannel/<version>"
    int version = 2;
    String uaStr = userAgents + " " + tag + version;
    Logger.debug(TAG, "setTerminalChannel : userAgentString : " + uaStr);
    ws.setUserAgentString(uaStr);
  }
}
