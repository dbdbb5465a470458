/*
 * Holds two integer switches that extend a form field's settings; each setter stores any int
 * unchecked, and an unset switch reads 0.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 业务申请字段扩展Vo
 *
 */
public class AppsFieldExtraVo implements Serializable {
    /**
     * 开课班级仅展示未配置课表
     */
    private int isOnlyShowNotUsedClass;

    /**
     * 回复时是否发送抄送消息(0:每次都发，1:只有第一次发)
     */
    private int isSendCcMsgToAnswer;

    public int getIsOnlyShowNotUsedClass() {
        return isOnlyShowNotUsedClass;
    }

    public int getIsSendCcMsgToAnswer() {
        return isSendCcMsgToAnswer;
    }

    public void setIsOnlyShowNotUsedClass(int isOnlyShowNotUsedClass) {
        this.isOnlyShowNotUsedClass = isOnlyShowNotUsedClass;
    }

    /**
     * With the noted codes, a new instance reads 0 here, which means the copy message is sent on
     * every reply.
     */
    public void setIsSendCcMsgToAnswer(int isSendCcMsgToAnswer) {
        this.isSendCcMsgToAnswer = isSendCcMsgToAnswer;
    }
}
