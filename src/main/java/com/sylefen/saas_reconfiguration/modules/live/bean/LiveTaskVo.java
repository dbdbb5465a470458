package com.sylefen.saas_reconfiguration.modules.live.bean;

/**
 * 直播任务（考试/调研等），flag 表示直播前/中/后可做
 */
public class LiveTaskVo {

    private long liveTaskId;
    private long objId;
    private String objName;
    private int objType;
    private int finishState;
    private int beforeFlag;
    private int betweenFlag;
    private int afterFlag;

    public long getLiveTaskId() {
        return liveTaskId;
    }

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public int getObjType() {
        return objType;
    }

    public int getFinishState() {
        return finishState;
    }

    public int getBeforeFlag() {
        return beforeFlag;
    }

    public int getBetweenFlag() {
        return betweenFlag;
    }

    public int getAfterFlag() {
        return afterFlag;
    }
}
