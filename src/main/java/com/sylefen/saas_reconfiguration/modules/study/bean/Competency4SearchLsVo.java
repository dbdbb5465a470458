package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.util.List;

/**
 * A competency tag of the course catalogue with its sub-tags.
 */
public class Competency4SearchLsVo {
    private long competencyId;
    private String competencyName;
    private long parentModelId;
    private List<SubCompetency4SearchLsVo> subCompetency4SearchLs;

    public long getCompetencyId() {
        return competencyId;
    }

    public void setCompetencyId(long competencyId) {
        this.competencyId = competencyId;
    }

    public String getCompetencyName() {
        return competencyName;
    }

    public void setCompetencyName(String competencyName) {
        this.competencyName = competencyName;
    }

    public long getParentModelId() {
        return parentModelId;
    }

    public void setParentModelId(long parentModelId) {
        this.parentModelId = parentModelId;
    }

    public List<SubCompetency4SearchLsVo> getSubCompetency4SearchLs() {
        return subCompetency4SearchLs;
    }

    public void setSubCompetency4SearchLs(List<SubCompetency4SearchLsVo> subCompetency4SearchLs) {
        this.subCompetency4SearchLs = subCompetency4SearchLs;
    }
}
