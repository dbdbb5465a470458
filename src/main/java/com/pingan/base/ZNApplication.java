/*
 * Application base that keeps the application context in a static field and reports whether the
 * configured environment tag counts as debug.
 */
package com.pingan.base;

import android.content.Context;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.jar.base.PinganBaseApplication;

/**
 * 项目中application继承这个
 */
public abstract class ZNApplication extends PinganBaseApplication {

    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static boolean isDebugEnvironment() {
        // Debug means any tag other than "prd" or "beta", including a null tag.
        if (!"prd".equals(EnvConfig.getConfigTag()) && !"beta".equals(EnvConfig.getConfigTag())) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here, so appContext stays null until onCreate runs.
        appContext = getApplicationContext();
    }
}
