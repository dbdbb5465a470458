package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * A section item together with its place in the package: index of total, first/last flags.
 */
public class CourseSectionItemExtendVo {
    private CourseSectionItemVo itemVo;
    private int total;
    private int index;
    private boolean beginFlag;
    private boolean endFlag;

    public CourseSectionItemVo getItemVo() {
        return itemVo;
    }

    public void setItemVo(CourseSectionItemVo itemVo) {
        this.itemVo = itemVo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isBeginFlag() {
        return beginFlag;
    }

    public void setBeginFlag(boolean beginFlag) {
        this.beginFlag = beginFlag;
    }

    public boolean isEndFlag() {
        return endFlag;
    }

    public void setEndFlag(boolean endFlag) {
        this.endFlag = endFlag;
    }
}
