/*
 * Describes one object to be scored: its department, its id, a type code and a sequence number. It
 * is Serializable so it can be passed whole.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

public class SubmitScoreObjVo implements Serializable {

    /**
     * This is the only named objType value, so an unset objType stays 0 and does not match it.
     */
    public static final int OBJECT_TYPE_TRAINERS = 1;// 讲师

    private long deptId;
    private long objId;
    private int objType;
    private int seq;

    public long getDeptId() {
        return deptId;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjType() {
        return objType;
    }

    public int getSeq() {
        return seq;
    }

    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
