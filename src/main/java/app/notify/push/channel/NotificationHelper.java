/*
 * Keeps a process-wide list of the notification ids it hands out, and posts and cancels
 * notifications through the system NotificationManager taken from the application instance.
 * Callers take an id from nextNotifyId and pass it to postNotification. They can later drop an id
 * with removeNotifyId or cancel every recorded id with cancelAll. All state lives in two
 * unsynchronized static fields.
 */
package app.notify.push.channel;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.base.SaasApplication;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {

    /**
     * Last id issued; it starts at zero, so the first id returned is 1.
     */
    public static int notifyIdCounter;

    public static List<Integer> notifyIds;

    /*
     * 取消所有通知
     * */
    public static void cancelAll() {
        if (notifyIds == null || notifyIds.isEmpty()) {
            return;
        }

        NotificationManager notificationMgr = (NotificationManager)
                SaasApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationMgr != null) {
            for (int notifyId : notifyIds) {
                notificationMgr.cancel(notifyId);
            }
        }
    }

    /*
     * 生成下一个notifyId
     * */
    public static int nextNotifyId() {
        if (null == notifyIds) {
            notifyIds = new ArrayList<>();
        }

        notifyIds.add(++notifyIdCounter);

        return notifyIdCounter;
    }

    /*
     * 移除notifyId
     * */
    public static void removeNotifyId(int notifyId) {
        if (null == notifyIds) {
            return;
        }

        for (Integer id : notifyIds) {
            // id is unboxed for the comparison, but remove(id) receives the Integer object, so it
            // removes by value rather than by index; breaking right away stops iteration over a
            // list that was just changed.
            if (notifyId == id) {
                notifyIds.remove(id);
                break;
            }
        }
    }

    /*
     * 发送通知
     * */
    public static void postNotification(Notification notification, int notifyId, int badge) {
       NotificationManager notificationMgr = (NotificationManager)
               SaasApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE);

        if (notificationMgr != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                String channelName = SaasApplication.instance.getString(R.string.scho_notify);
                // Uses the channel id "dp" that NotificationDispatchThread's builder targets;
                // calling createNotificationChannel for an existing id does not reset settings the
                // user has changed.
                NotificationChannel notificationChannel = new NotificationChannel("dp", channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationMgr.createNotificationChannel(notificationChannel);
            }
           if (badge > 0){
               ui.notification.NotificationHelper.setNotificationIcon(notification, badge);
           }
           notificationMgr.notify(notifyId, notification);
        }
    }
}
