package com.sylefen.saas_reconfiguration.modules.study.bean;

/**
 * A sub-tag under a competency tag of the course catalogue.
 */
public class SubCompetency4SearchLsVo {
    private Long competencyId;
    private String competencyName;
    private long parentModelId;

    public Long getCompetencyId() {
        return competencyId;
    }

    public void setCompetencyId(Long competencyId) {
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
}
