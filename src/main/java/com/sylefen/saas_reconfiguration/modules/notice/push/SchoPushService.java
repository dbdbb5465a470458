package com.sylefen.saas_reconfiguration.modules.notice.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.notify.push.worker.NotificationDispatchThread;
import app.notify.push.worker.RedPointSyncThread;
import app.push.register.PushRegistrar;

/**
 * 推送服务: 运行通知拉取线程和红点同步线程(各一个, 随服务起一次), 每次启动时让两者各同步一次。
 * 推送到达时 PushRegistrar 往同样的队列里发信号。
 */
public class SchoPushService extends Service {

    public static NotificationDispatchThread notificationThread;
    public static RedPointSyncThread redPointThread;

    public static void start(Context context, Intent intent) {
        intent.setClass(context, SchoPushService.class);
        context.startService(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (notificationThread == null) {
            notificationThread = new NotificationDispatchThread();
            notificationThread.setDaemon(true);
            notificationThread.start();
        }
        if (redPointThread == null) {
            redPointThread = new RedPointSyncThread();
            redPointThread.setDaemon(true);
            redPointThread.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The queues exist once the threads have started running; a signal sent before that is
        // dropped, and the next start or push sends another.
        PushRegistrar.notifyNtfQueue();
        PushRegistrar.notifyRpmQueue();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
