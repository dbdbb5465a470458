package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;

/**
 * 用户所属的一个人群: 编号和名称。
 */
public class PersonGroupVo implements Serializable {
    private String personGrpId;
    private String personGrpName;

    public String getPersonGrpId() {
        return personGrpId;
    }

    public void setPersonGrpId(String personGrpId) {
        this.personGrpId = personGrpId;
    }

    public String getPersonGrpName() {
        return personGrpName;
    }

    public void setPersonGrpName(String personGrpName) {
        this.personGrpName = personGrpName;
    }
}
