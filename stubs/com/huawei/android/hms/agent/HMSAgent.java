// Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent.HMSAgent, source Huawei generates
// into an app; not served). Push is a host service: connecting answers at once with a failure
// code and no token is ever delivered.
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

public final class HMSAgent {

    /** Result code handed to the handlers: HMS is not available here. */
    public static final int RESULT_UNAVAILABLE = -1005;

    public static boolean init(Activity activity) {
        return false;
    }

    public static void connect(Activity activity, ConnectHandler handler) {
        if (handler != null) {
            handler.onConnect(RESULT_UNAVAILABLE);
        }
    }

    public static final class Push {
        public static void getToken(GetTokenHandler handler) {
            if (handler != null) {
                handler.onResult(RESULT_UNAVAILABLE);
            }
        }
    }
}
