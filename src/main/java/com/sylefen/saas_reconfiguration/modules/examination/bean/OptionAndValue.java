package com.sylefen.saas_reconfiguration.modules.examination.bean;

/**
 * 选项及其填写的内容
 */
public class OptionAndValue {

    private long id;
    private String fillValue;

    public OptionAndValue(long id, String fillValue) {
        this.id = id;
        this.fillValue = fillValue;
    }

    public long getId() {
        return id;
    }

    public String getFillValue() {
        return fillValue;
    }

    public void setFillValue(String fillValue) {
        this.fillValue = fillValue;
    }
}
