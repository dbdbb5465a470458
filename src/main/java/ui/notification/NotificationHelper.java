/*
 * A static icon setter whose body leaves the notification unchanged.
 */
package ui.notification;

import android.app.Notification;

public class NotificationHelper {

    public static void setNotificationIcon(Notification notification, int iconRes) {
    }
}
