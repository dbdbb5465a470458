/*
 * Runs a day-limited pull cycle on the base class's worker thread. When a pull intent arrives with
 * a network connection, it reads a shared-preference counter stored as the day string, one
 * separator character and a count. It allows a run only while today's stored count is below 2, and
 * it re-arms its own alarm: 20 minutes after the first run, and 24 hours after the second only if
 * a running process named after the package is found. The updated counter is written back after
 * each permitted run. The perform action is accepted but does nothing.
 */
package com.pingan.jar.utils.Service;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;

import app.activity.ActivityUtils;
import app.util2.DateUtils;
import app.util.ViewUtils;
import app.util.log.Logger;

import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ErrorLogManager extends IntentService {
    public static final Class<?> serviceClass = ErrorLogManager.class;
    public int uploadCount = 0;

    /**
     * Stops the worker looper created in the base onCreate; messages still queued on it are
     * discarded.
     */
    @Override
    public void onDestroy() {
        looper.quit();
    }

    public ErrorLogManager() {
        super("ErrorLogManager");
    }
    /**
     * Fires the pull intent after the given delay on the elapsed-realtime clock, which does not
     * wake the device. Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each
     * call replaces any earlier pending alarm. 24*60 minutes gives 86,400,000 ms, which still fits
     * in an int.
     */
    public void scheduleAlarm(int minutes) {
        Logger.debug("ErrorLogManager","schedule "+minutes);
        final Context context = getApplicationContext();
        final AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final Intent intent = new Intent(context, serviceClass);
        intent.setAction(ACTION_PULL);

        final PendingIntent pending = PendingIntent.getService(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + minutes * 60 * 1000, pending);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        Logger.error("ErrorLogManager","onHandleIntent action: "+action);
        if (ACTION_PULL.equals(action)) {
            if (ViewUtils.isNetworkConnected()) {
                Date now = new Date(System.currentTimeMillis());
                String day = DateUtils.dayFormat.format(now);
                String value = ViewUtils.getPrefs().getString("errUpCount",null);
                Logger.debug("ErrorLogManager","value "+value);
                boolean canUpload = true;
                // Only a value for today with at least one character after the separator, all
                // digits, is parsed; otherwise uploadCount keeps its current value, which is 0 on
                // a fresh service instance.
                if (value != null &&value.startsWith(day) && value.length()>(day.length()+1) ){
                    String countStr = value.substring(day.length()+1);
                    if (Pattern.compile("[0-9]*").matcher(countStr).matches()){
                        uploadCount = Integer.parseInt(countStr);
                        // Example: a stored count of 1 passes and becomes 2 below; a stored count
                        // of 2 blocks the run, so no alarm is set and nothing is written.
                        if (uploadCount >1) {
                            canUpload = false;
                        }

                    }
                }
                if (canUpload){
                    Logger.debug("ErrorLogManager","can up");
                    uploadCount++;
                    if (uploadCount == 1){
                        scheduleAlarm(20);
                    } else {
                        ActivityManager activityManager = (ActivityManager)ActivityUtils.context.getSystemService(Context.ACTIVITY_SERVICE);
                        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
                        boolean isrun = false;
                        if (appProcesses != null) {
                            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {
                                if (processInfo.processName.equals(ActivityUtils.context.getPackageName())) {
                                    isrun = true;
                                    break;
                                }
                            }
                        }
                        if (isrun){
                            scheduleAlarm(24*60);
                        }
                    }
                    Date date = new Date(System.currentTimeMillis());
                    String temp = DateUtils.dayFormat.format (date);
                    temp = temp+"-"+uploadCount;
                    SharedPreferences.Editor editor = ViewUtils.getPrefs().edit();
                    editor.putString("errUpCount",temp);
                    editor.apply();
                }

            }
        } else if (ACTION_PERFORM.equals(action)) {
            // No work is done for this action.
        }
    }

    private static final String ACTION_PULL = "com.pingan.zhiniao.action.PULL";
    private static final String ACTION_PERFORM = "com.pingan.zhiniao.action.PERFORM";


}
