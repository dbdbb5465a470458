/*
 * Holds one department's statistics as received. It carries department counts, a pass rate, the
 * same three graded, not-rated and rejected counts as AppsSubStatVo, and the list of plan
 * submissions behind them. Nothing is computed here. In particular, passRate is not derived from
 * passDeptCount and allDeptCount, and no rule ties the counts together. It is Serializable, and
 * its list elements are InternalTrainingPlanVo, which is Serializable too.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 部门统计信息
 */
public class DeptStatisticsInfoVo implements Serializable {

    private long id;
    private long orgId;
    private String deptName;
    private int allDeptCount;
    private int passDeptCount;
    /**
     * Kept as text, so it is shown as already formatted and not recalculated from the counts.
     */
    private String passRate;
    private int unfinishDeptCount;
    /**
     * The getter returns this same list reference, and the setter stores the caller's list, so
     * changes made through either side are shared. The field is null until it is set.
     */
    private List<InternalTrainingPlanVo> planSubList;
    /**
     * These three counts match the fields of AppsSubStatVo. They are not counted from planSubList.
     */
    private int gradedCount;
    private int notRatedCount;
    private int rejectCount;
    public long getId() {
        return id;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getAllDeptCount() {
        return allDeptCount;
    }

    public int getPassDeptCount() {
        return passDeptCount;
    }

    public int getUnfinishDeptCount() {
        return unfinishDeptCount;
    }

    public String getPassRate() {
        return passRate;
    }

    public List<InternalTrainingPlanVo> getPlanSubList() {
        return planSubList;
    }

    public int getNotRatedCount() {
        return notRatedCount;
    }

    public int getGradedCount() {
        return gradedCount;
    }

    public int getRejectCount() {
        return rejectCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setAllDeptCount(int allDeptCount) {
        this.allDeptCount = allDeptCount;
    }

    public void setPassDeptCount(int passDeptCount) {
        this.passDeptCount = passDeptCount;
    }

    public void setUnfinishDeptCount(int unfinishDeptCount) {
        this.unfinishDeptCount = unfinishDeptCount;
    }

    public void setPassRate(String passRate) {
        this.passRate = passRate;
    }

    public void setPlanSubList(List<InternalTrainingPlanVo> planSubList) {
        this.planSubList = planSubList;
    }

    public void setNotRatedCount(int notRatedCount) {
        this.notRatedCount = notRatedCount;
    }

    public void setGradedCount(int gradedCount) {
        this.gradedCount = gradedCount;
    }

    public void setRejectCount(int rejectCount) {
        this.rejectCount = rejectCount;
    }
}
