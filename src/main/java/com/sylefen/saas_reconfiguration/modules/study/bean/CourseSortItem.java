package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * One sort option of a course list: its sort type sent to the server and its label.
 */
public class CourseSortItem {

    private final int sortType;
    private final String sortName;

    public CourseSortItem(int sortType, String sortName) {
        this.sortType = sortType;
        this.sortName = sortName;
    }

    public int getSortType() {
        return sortType;
    }

    public String getSortName() {
        return sortName;
    }
}
