package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 自动计算公式
 */
public class AppsFieldExprVo implements Serializable {
    /**
     * 参与计算的字段id
     */
    private List<Long> operandList;
    /**
     * 计算类型：1 总和，2 平均值
     */
    private int computeType;
    /**
     * 计算结果
     */
    private double computeResult;

    public double getComputeResult() {
        return computeResult;
    }

    public int getComputeType() {
        return computeType;
    }

    public List<Long> getOperandList() {
        return operandList;
    }

    public void setComputeResult(double computeResult) {
        this.computeResult = computeResult;
    }
}
