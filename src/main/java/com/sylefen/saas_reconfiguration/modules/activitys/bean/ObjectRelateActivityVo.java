package com.sylefen.saas_reconfiguration.modules.activitys.bean;

import java.util.List;

/**
 * Activities related to an object (course), with the object they are entered from.
 */
public class ObjectRelateActivityVo {
    private List<ActivityInfoOfObjectVo> objActVoLs;
    private String enterObjType;
    private String enterObjId;

    public List<ActivityInfoOfObjectVo> getObjActVoLs() {
        return objActVoLs;
    }

    public void setObjActVoLs(List<ActivityInfoOfObjectVo> objActVoLs) {
        this.objActVoLs = objActVoLs;
    }

    public String getEnterObjType() {
        return enterObjType;
    }

    public void setEnterObjType(String enterObjType) {
        this.enterObjType = enterObjType;
    }

    public String getEnterObjId() {
        return enterObjId;
    }

    public void setEnterObjId(String enterObjId) {
        this.enterObjId = enterObjId;
    }
}
