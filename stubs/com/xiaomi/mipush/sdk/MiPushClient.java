// Stand-in for Xiaomi MiPush (com.xiaomi.mipush.sdk.MiPushClient; vendor jar, not served). Push is
// a host service: registering is accepted and no registration id ever arrives.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
