/*
 * Serializable holder naming which internal training and which plan or feedback record a
 * submission targets, plus a save type and a submit type. The two constants give the submitType
 * values for a plan and for a feedback. Nothing in the class checks that submitType holds one of
 * them.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import java.io.Serializable;

public class SubmitTypeInfoVo implements Serializable {

    public static final int SUB_TYPE_PLAN = 1;// 提交类型计划
    public static final int SUB_TYPE_FB = 2;// 提交类型反馈

    public long getInternalId() {
        return internalId;
    }

    public long getInternalPlanId() {
        return internalPlanId;
    }

    public int getSaveType() {
        return saveType;
    }

    public int getSubmitType() {
        return submitType;
    }

    public void setInternalId(long internalId) {
        this.internalId = internalId;
    }

    public void setInternalPlanId(long internalPlanId) {
        this.internalPlanId = internalPlanId;
    }

    public void setSaveType(int saveType) {
        this.saveType = saveType;
    }

    public void setSubmitType(int submitType) {
        this.submitType = submitType;
    }

    private long internalId;// 内部培训id
    /**
     * Whether this id refers to a plan or to a feedback depends on submitType.
     */
    private long internalPlanId;// 反馈或计划id
    /**
     * No constant in this class defines the values saveType takes.
     */
    private int saveType;// 保存类型
    private int submitType;// 提交类型(1.提交计划,2.提交反馈)
}
