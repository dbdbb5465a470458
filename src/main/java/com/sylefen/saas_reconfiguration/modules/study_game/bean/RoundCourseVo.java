package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 关卡关联的课程
 */
public class RoundCourseVo implements Serializable {
    /**
     * 课程标题
     */
    private String title;
    /**
     * 栏目名称
     */
    private String columnName;

    public String getColumnName() {
        return columnName;
    }

    public String getTitle() {
        return title;
    }
}
