package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级小组信息：小组 id 和小组的币数
 */
public class ClassGroupInfoVo implements Serializable {
    private long groupId;
    private String groupCoinNum;

    public long getGroupId() {
        return groupId;
    }

    public String getGroupCoinNum() {
        return groupCoinNum;
    }
}
