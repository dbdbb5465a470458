/*
 * Holds a description text and a map from integer keys to strings, stored as fromTypeLs, with
 * plain getters and setters.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.util.Map;

public class TeacherContributionDefineVo {
    private String description;
    /**
     * The map's integer keys and their string labels are not checked or ordered here, and the
     * field stays null until the setter is called.
     */
    private Map<Integer, String> fromTypeLs;

    public String getDescription() {
        return description;
    }

    public Map<Integer, String> getFromTypeLs() {
        return fromTypeLs;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFromTypeLs(Map<Integer, String> fromTypeLs) {
        this.fromTypeLs = fromTypeLs;
    }

}
