package com.pingan.jar.utils.Service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

/**
 * Worker-thread service: each start request is queued to a single HandlerThread, so intents are
 * handled one at a time in arrival order.
 */
public abstract class IntentService extends Service {
    public volatile Looper looper;
    public volatile ServiceHandler handler;
    public String threadName;

    public IntentService(String name) {
        super();
        this.threadName = name;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread("IntentService[" + threadName + "]");
        thread.start();

        // getLooper blocks until the thread has prepared its looper, so the handler below is
        // always bound to a live looper.
        looper = thread.getLooper();
        handler = new ServiceHandler(looper);
    }

    @Override
    public void onDestroy() {
        // super.onDestroy() is never called here, and subclasses that override this method must
        // quit the looper themselves.
        looper.quit();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // The start id is kept with the intent so stopSelf(startId) can tell whether newer
        // requests arrived meanwhile.
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        msg.obj = intent;
        handler.sendMessage(msg);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.onStart(intent, startId);
        // NOT_STICKY: if the process is killed, pending requests are not redelivered.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * This method is invoked on the worker thread with a request to process. Only one Intent is
     * processed at a time, but the processing happens on a worker thread that runs independently
     * from other application logic. So, if this code takes a long time, it will hold up other
     * requests to the same IntentService, but it will not hold up anything else. When all
     * requests have been handled, the IntentService stops itself, so you should not call
     * stopSelf(int).
     *
     * @param intent The value passed to
     *               {@link android.content.Context#startService(android.content.Intent)}.
     */
    public abstract void onHandleIntent(Intent intent);

    public final class ServiceHandler extends Handler {

        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            onHandleIntent((Intent)msg.obj);
            // stopSelf(int) stops the service only when this was the most recent start id, so
            // queued work still runs.
            stopSelf(msg.arg1);
        }
    }
}
