package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-学员在一个任务里的一项：名称、类型和完成状态（1 未完成，2 已完成）
 */
public class InspectorsTaskItemVo implements Serializable {
    private long taskItemId;
    private String itemName;
    private String classifyName;
    private int finishState;
    private long finishTime;

    public long getTaskItemId() {
        return taskItemId;
    }

    public String getItemName() {
        return itemName;
    }

    public String getClassifyName() {
        return classifyName;
    }

    public int getFinishState() {
        return finishState;
    }

    public long getFinishTime() {
        return finishTime;
    }
}
