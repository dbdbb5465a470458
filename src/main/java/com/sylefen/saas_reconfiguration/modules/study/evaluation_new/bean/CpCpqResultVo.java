package com.sylefen.saas_reconfiguration.modules.study.evaluation_new.bean;

/**
 * Result of an evaluation questionnaire; comType tells how the result is shown.
 */
public class CpCpqResultVo implements java.io.Serializable {
    private long id;
    private int comType;
    private String resultUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getComType() {
        return comType;
    }

    public void setComType(int comType) {
        this.comType = comType;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }
}
