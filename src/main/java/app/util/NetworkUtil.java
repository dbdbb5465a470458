/*
 * Static checks on the active network via ConnectivityManager, each returning false for a null
 * context, a missing service or no active network. The no-argument variants use the application
 * context from Utils.getApp().
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.Utils;

public class NetworkUtil {
  public static boolean isNetworkAvailable(Context context) {

    if (context == null) {
      return false;
    }

    ConnectivityManager connectivity =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null) {
      return false;
    }

    NetworkInfo info = connectivity.getActiveNetworkInfo();
    if (info != null) {
      // Reports whether the network is available, which does not require it to be connected.
      return info.isAvailable();
    }

    return false;
  }

  /** isNetworkAvailable on the application context, for callers that have no Context. */
  public static boolean isConnected() {
    return isNetworkAvailable(Utils.getApp());
  }

  /**
   * Same result as isConnected, through the application context.
   */
  public static boolean isNetworkConnected() {
    return isConnected();
  }

  /** Whether the active network is Wi-Fi. */
  public static boolean isWifi() {
    return isWifi(Utils.getApp());
  }

  public static boolean isWifi(Context context) {
    if (context == null) {
      return false;
    }
    ConnectivityManager connectivity =
            (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivity == null) {
      return false;
    }
    NetworkInfo info = connectivity.getActiveNetworkInfo();
    // True only when the active network is connected and its type is Wi-Fi, so an active but
    // disconnected Wi-Fi network gives false.
    return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
  }
}
