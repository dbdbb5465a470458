package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.io.Serializable;

/**
 * Exam/exercise activity: its answer-analysis type and total time allowed.
 */
public class ExamActivityBean implements Serializable {
    private long id;
    private String name;
    private int analType;
    private int totalTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAnalType() {
        return analType;
    }

    public void setAnalType(int analType) {
        this.analType = analType;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }
}
