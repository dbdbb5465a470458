/*
 * Holds department completion counts for one department id. It has plain getters and setters, and
 * stores values without checks.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;

/**
 * 数据统计
 */
public class DeptVo implements Serializable {

    // 部门id
    private long deptId;
    // 已完成培项目部门数量
    private int passDeptCount;
    // 未完成培训项目部门数量
    private int unfinishDeptCount;
    // 部门数量
    private int allDeptCount;

    /**
     * Nothing enforces passDeptCount + unfinishDeptCount == allDeptCount. Callers that need that
     * total must check it themselves.
     */
    public long getDeptId() {
        return deptId;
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

    public void setDeptId(long deptId) {
        this.deptId = deptId;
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
}
