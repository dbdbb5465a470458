package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

/**
 * 任务详情中的一个任务点：所属阶段、对象及作答结果
 */
public class TaskDetailItemVo {

    private long id;
    private int objType;
    private long objId;
    private String objName;
    private String columnName;
    private int requireLevel;
    private int isAllowResit;
    private int isSelectedForPass;
    private int taskItemResultState;
    private String taskItemResult;
    private StageInfo stageInfo;

    public long getId() {
        return id;
    }

    public int getObjType() {
        return objType;
    }

    public long getObjId() {
        return objId;
    }

    public String getObjName() {
        return objName;
    }

    public String getColumnName() {
        return columnName;
    }

    public int getRequireLevel() {
        return requireLevel;
    }

    public int getIsAllowResit() {
        return isAllowResit;
    }

    public int getIsSelectedForPass() {
        return isSelectedForPass;
    }

    public int getTaskItemResultState() {
        return taskItemResultState;
    }

    public String getTaskItemResult() {
        return taskItemResult;
    }

    public StageInfo getStageInfo() {
        return stageInfo;
    }

    /**
     * 任务点所在的阶段
     */
    public static class StageInfo {

        private long id;
        private String title;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
