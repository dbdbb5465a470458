package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 小组礼品兑换记录：礼品、数量、花费的币、兑换人和时间
 */
public class ClassConvertRecordVo implements Serializable {
    private long recordId;
    private String materialName;
    private int convertNum;
    private String coinNumStr;
    private String userName;
    private long createTime;

    public long getRecordId() {
        return recordId;
    }

    public String getMaterialName() {
        return materialName;
    }

    public int getConvertNum() {
        return convertNum;
    }

    public String getCoinNumStr() {
        return coinNumStr;
    }

    public String getUserName() {
        return userName;
    }

    public long getCreateTime() {
        return createTime;
    }
}
