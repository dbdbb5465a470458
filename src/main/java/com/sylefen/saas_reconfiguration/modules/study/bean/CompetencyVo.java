package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

/**
 * 能力标签
 */
public class CompetencyVo implements Serializable {
    /**
     * 能力id
     */
    private String competencyId;
    /**
     * 能力名称
     */
    private String competencyName;

    public String getCompetencyId() {
        return competencyId;
    }

    public String getCompetencyName() {
        return competencyName;
    }
}
