/*
 * Carries one record as four values: an adjustTime held as a long, a contribution, an explain text
 * and a fromTypeName. Each value is stored and returned unchanged, with no checks.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

public class TeacherContributionRecordVo {
    /**
     * A primitive long, so it reads as 0 until it is set.
     */
    private long adjustTime;
    /**
     * Kept as a String rather than a number, so it is stored and shown exactly as given, with no
     * arithmetic done on it here.
     */
    private String contribution;
    private String explain;
    private String fromTypeName;

    public long getAdjustTime() {
        return adjustTime;
    }

    public String getContribution() {
        return contribution;
    }

    public String getExplain() {
        return explain;
    }

    public String getFromTypeName() {
        return fromTypeName;
    }

    public void setAdjustTime(long adjustTime) {
        this.adjustTime = adjustTime;
    }

    public void setContribution(String contribution) {
        this.contribution = contribution;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setFromTypeName(String fromTypeName) {
        this.fromTypeName = fromTypeName;
    }

}
