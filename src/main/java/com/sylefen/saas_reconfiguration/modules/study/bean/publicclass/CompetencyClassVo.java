package com.sylefen.saas_reconfiguration.modules.study.bean.publicclass;

/**
 * A course category (competency class) of the catalogue.
 */
public class CompetencyClassVo {
    private long id;
    private String name;
    private String code;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
