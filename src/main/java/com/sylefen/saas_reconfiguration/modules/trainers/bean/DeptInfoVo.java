/*
 * Holds one department's identity and training progress. The counts are stored as given, with no
 * derived values. Because it implements Serializable, it can travel inside an Intent or Bundle.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;

/**
 * 部门信息
 */
public class DeptInfoVo implements Serializable {

    private long id;
    private long orgId;
    private String deptName;
    /**
     * finishCount is not checked against trainingCount. Nothing stops finishCount from exceeding
     * trainingCount.
     */
    private int trainingCount;
    private int finishCount;

    public String getDeptName() {
        return deptName;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public long getId() {
        return id;
    }

    public long getOrgId() {
        return orgId;
    }

    public int getTrainingCount() {
        return trainingCount;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setTrainingCount(int trainingCount) {
        this.trainingCount = trainingCount;
    }
}
