package com.pingan.jar.base;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import app.activity.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's Application: once onCreate has run, the running application and its context
 * are reachable statically, and the open screens are listed in activityList (the screens add and
 * remove themselves).
 */
public class PinganBaseApplication extends MultiDexApplication {

    public static PinganBaseApplication instance;

    public static Context appContext;

    public static Context context;

    public static List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        ActivityUtils.context = context;
    }
}
