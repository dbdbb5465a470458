/*
 * The getters return null when a value was never saved or has been cleared.
 */
package app.ui.anonymous;

import android.text.TextUtils;

import app.session.UserSession;

/** 读写 V4U028、V4U029、V4U031 三项本地保存的值 */
public class ReminderStore {

    public static String getFirstReminder() {
        return UserSession.getString("V4U028", null);
    }

    public static String getSecondReminder() {
        return UserSession.getString("V4U029", null);
    }

    public static void saveReminders(String r1, String r2, String r3) {
        UserSession.putString("V4U028", r1);
        UserSession.putString("V4U029", r2);
        // An empty or null third value leaves the stored V4U031 as it was, while the first two
        // values are always overwritten.
        if (!TextUtils.isEmpty(r3)) {
            UserSession.putString("V4U031", r3);
        }
    }

    public static void clearReminders() {
        UserSession.remove("V4U028");
        UserSession.remove("V4U029");
        UserSession.remove("V4U031");
    }
}
