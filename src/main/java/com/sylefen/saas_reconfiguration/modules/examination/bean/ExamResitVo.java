package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * 补考考试
 */
public class ExamResitVo implements Serializable {
    private long examId;
    private String examName;
    private long beginTime;
    private long endTime;
    private int examState;
    private int totalTime;

    public long getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getExamState() {
        return examState;
    }

    public int getTotalTime() {
        return totalTime;
    }
}
