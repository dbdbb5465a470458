package app.shared.common.module.course.record;

import app.session.OrgSession;
import app.session.UserSession;

/**
 * 本地已学完课程的记录（按用户和组织区分），列表里据此显示“已学完”。
 */
public class CourseReadCache {

    public static String key(String courseId) {
        return "course_read_" + UserSession.getUserId() + "_" + OrgSession.getOrgId() + "_" + courseId;
    }

    public static void markRead(String courseId) {
        UserSession.putBoolean(key(courseId), true);
    }

    public static boolean isRead(String courseId) {
        return UserSession.getBoolean(key(courseId), false);
    }
}
