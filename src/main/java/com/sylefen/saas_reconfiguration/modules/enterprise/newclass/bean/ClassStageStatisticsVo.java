package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean;

import java.io.Serializable;

/**
 * 班级阶段统计：一个阶段的完成人数（班级数据）或完成项数（个人数据）和完成率
 */
public class ClassStageStatisticsVo implements Serializable {
    private long stageId;
    private String stageName;
    private int finishCount;
    private int totalCount;
    private String finishRate;

    public long getStageId() {
        return stageId;
    }

    public String getStageName() {
        return stageName;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getFinishRate() {
        return finishRate;
    }
}
