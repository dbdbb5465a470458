// Stand-in for the JPush SDK (cn.jpush.android.api.JPushInterface, not served): push delivery is a
// host service, the client starts and receives nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void setDebugMode(boolean debug) {
    }

    /** No registration ever happens here, so the id is always empty. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
