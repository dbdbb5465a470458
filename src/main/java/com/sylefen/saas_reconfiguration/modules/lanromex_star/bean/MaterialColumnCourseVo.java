package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

/**
 * 专栏阶段下的内容（objType 1 课程，2 素材）
 */
public class MaterialColumnCourseVo {

    private long courseId;
    private int objType;
    private String title;
    private String smallIcon;
    private String columnName;
    private String price2Str;
    private long pubTime;
    private long modTime;

    public long getCourseId() {
        return courseId;
    }

    public int getObjType() {
        return objType;
    }

    public String getTitle() {
        return title;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getPrice2Str() {
        return price2Str;
    }

    public long getPubTime() {
        return pubTime;
    }

    public long getModTime() {
        return modTime;
    }
}
