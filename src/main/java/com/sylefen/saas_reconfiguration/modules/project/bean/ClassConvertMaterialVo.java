package com.sylefen.saas_reconfiguration.modules.project.bean;

/**
 * 班级物资兑换：物资和数量
 */
public class ClassConvertMaterialVo {

    private long materialId;
    private int convertNum;

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public void setConvertNum(int convertNum) {
        this.convertNum = convertNum;
    }
}
