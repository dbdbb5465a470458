// Stand-in for RongCloud IM (io.rong.imlib.RongIMClient), which is not served. IM delivery is a
// host service: the client starts, keeps no connection and logs out at once.
package io.rong.imlib;

import android.content.Context;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();

    public static void init(Context context) {
    }

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public void logout() {
    }
}
