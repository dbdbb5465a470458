package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

import java.util.List;

/**
 * 素材专栏的阶段，内容分页加载；_isAllDataLoaded 记录本阶段是否已加载完
 */
public class MaterialColumnStageVo {

    private long stageId;
    private String stageName;
    private String description;
    private List<MaterialColumnCourseVo> courseLs;
    private boolean _isAllDataLoaded;

    public long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public String getDescription() {
        return description;
    }

    public List<MaterialColumnCourseVo> getCourseLs() {
        return courseLs;
    }

    public void setCourseLs(List<MaterialColumnCourseVo> courseLs) {
        this.courseLs = courseLs;
    }

    public boolean is_isAllDataLoaded() {
        return _isAllDataLoaded;
    }

    public void set_isAllDataLoaded(boolean _isAllDataLoaded) {
        this._isAllDataLoaded = _isAllDataLoaded;
    }
}
