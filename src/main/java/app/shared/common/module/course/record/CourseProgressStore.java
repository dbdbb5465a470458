package app.shared.common.module.course.record;

import app.session.UserSession;

/**
 * 课程练习/考试记录：离开课程时记下这门课最后一次的考试 id，回到课程时可以直接查看成绩。
 */
public class CourseProgressStore {

    public static void saveExamRecord(String courseId, long examId) {
        UserSession.putLong("course_exam_" + courseId, examId);
    }

    public static long getExamRecord(String courseId) {
        return UserSession.getLong("course_exam_" + courseId, -1L);
    }
}
