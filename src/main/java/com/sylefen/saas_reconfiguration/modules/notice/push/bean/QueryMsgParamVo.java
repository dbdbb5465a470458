package com.sylefen.saas_reconfiguration.modules.notice.push.bean;

import java.util.List;

/**
 * 消息查询参数：本机的推送目标
 */
public class QueryMsgParamVo {

    private List<TargetDeviceVo> targets;

    public void setTargets(List<TargetDeviceVo> targets) {
        this.targets = targets;
    }
}
