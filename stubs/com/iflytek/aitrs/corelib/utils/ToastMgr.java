// Stand-in for the iFlytek AITRS corelib toast helper (com.iflytek.aitrs.corelib.utils.ToastMgr):
// keeps the application context the SDK shows its toasts with.
package com.iflytek.aitrs.corelib.utils;

import android.content.Context;

public class ToastMgr {

    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
