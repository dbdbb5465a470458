/*
 * Holds an exam id and an integer join flag, with plain getters and setters and no checks.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseExamVo {

    private long examId;
    private int joinFlag;

    public long getExamId() {
        return examId;
    }

    public int getJoinFlag() {
        return joinFlag;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public void setJoinFlag(int joinFlag) {
        this.joinFlag = joinFlag;
    }
}
