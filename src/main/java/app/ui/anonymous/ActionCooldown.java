/*
 * Rate-limits four kinds of action. Each kind has its own pair of session entries holding the last
 * accepted time in milliseconds and the task id it was for. A check reports cooling down within 10
 * seconds of the last accepted action of that kind, or within 5 minutes when the task id is the
 * same; otherwise the action counts as accepted. The primary, secondary and quaternary checks
 * record the acceptance themselves, while the tertiary check leaves that to a separate
 * recordTertiary call.
 */
package app.ui.anonymous;

import org.joda.time.DateTime;

import app.session.UserSession;

/** 操作冷却状态 */
public class ActionCooldown {

    public static boolean isPrimaryCoolingDown(String taskId) {
        long t = new DateTime().getMillis();
        long elapsed = t - UserSession.getLong("V4U024", 0L);
        // With no stored time the default of 0 makes elapsed the full epoch offset, so the first
        // check passes.
        if (elapsed < 10 * 1000)
            return true;
        // Example: the action is accepted for task A at time T. At T+60 s task A is still cooling
        // down, while task B passes and becomes the new record.
        if (UserSession.getString("V4U025", "").equals(taskId) && elapsed < 5 * 60 * 1000)
            return true;
        recordPrimary(taskId, t);
        return false;
    }

    public static void recordPrimary(String taskId, long t) {
        UserSession.putLong("V4U024", t);
        UserSession.putString("V4U025", taskId);
    }

    public static boolean isSecondaryCoolingDown(String taskId) {
        long t = new DateTime().getMillis();
        long elapsed = t - UserSession.getLong("V4U026", 0L);
        if (elapsed < 10 * 1000)
            return true;
        if (UserSession.getString("V4U027", "").equals(taskId) && elapsed < 5 * 60 * 1000)
            return true;
        recordSecondary(taskId, t);
        return false;
    }

    public static void recordSecondary(String taskId, long t) {
        UserSession.putLong("V4U026", t);
        UserSession.putString("V4U027", taskId);
    }

    public static boolean isTertiaryCoolingDown(String taskId) {
        long t = new DateTime().getMillis();
        long elapsed = t - UserSession.getLong("V4U020", 0L);
        if (elapsed < 10 * 1000)
            return true;
        if (UserSession.getString("V4U021", "").equals(taskId) && elapsed < 5 * 60 * 1000)
            return true;
        return false;
    }

    public static void recordTertiary(String taskId, long t) {
        UserSession.putLong("V4U020", t);
        UserSession.putString("V4U021", taskId);
    }

    public static boolean isQuaternaryCoolingDown(String taskId) {
        long t = new DateTime().getMillis();
        long elapsed = t - UserSession.getLong("V4U022", 0L);
        if (elapsed < 10 * 1000)
            return true;
        if (UserSession.getString("V4U023", "").equals(taskId) && elapsed < 5 * 60 * 1000)
            return true;
        recordQuaternary(taskId, t);
        return false;
    }

    public static void recordQuaternary(String taskId, long t) {
        UserSession.putLong("V4U022", t);
        UserSession.putString("V4U023", taskId);
    }
}
