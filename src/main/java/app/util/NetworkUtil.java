package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
  /**
   * Reports false for a null context, a missing service or no active network; otherwise reports
   * whether the active network is available.
   */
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
      return info.isAvailable();
    }

    return false;
  }

}
