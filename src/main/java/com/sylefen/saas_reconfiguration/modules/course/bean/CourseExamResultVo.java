package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * Exam state of a course: whether it has an exam, its id and whether the user joined it.
 */
public class CourseExamResultVo {
    private long examId;
    private int hasExamFlag;
    private int joinFlag;

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public int getHasExamFlag() {
        return hasExamFlag;
    }

    public void setHasExamFlag(int hasExamFlag) {
        this.hasExamFlag = hasExamFlag;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }
}
