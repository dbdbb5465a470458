/*
 * Holds four values that point to the next grading step: a plan submit id, a plan id, a submit id
 * and a more-remaining flag. All are primitives, so an unset instance reads all zeros.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class AppsNextGradeVo implements Serializable {
    private long planSubmitId;
    private long planId;
    private long submitId;
    /**
     * An int flag that defaults to 0, so an instance whose setter was never called reports no more
     * items.
     */
    private int hasMore;

    public int getHasMore() {
        return hasMore;
    }

    public long getPlanId() {
        return planId;
    }

    public long getPlanSubmitId() {
        return planSubmitId;
    }

    public long getSubmitId() {
        return submitId;
    }

    public void setHasMore(int hasMore) {
        this.hasMore = hasMore;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPlanSubmitId(long planSubmitId) {
        this.planSubmitId = planSubmitId;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }
}
