package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

/**
 * A course item of a class course group: compulsory or not, and its study state.
 */
public class CourseItemVo {
    private String isCompulsory;
    private int state;

    public String getIsCompulsory() {
        return isCompulsory;
    }

    public void setIsCompulsory(String isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
