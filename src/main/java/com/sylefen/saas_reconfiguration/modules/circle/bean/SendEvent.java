package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 发帖（话题、投票、问题、回答）结束的事件，succeed 为是否发送成功
 */
public class SendEvent {
    private boolean succeed;

    public SendEvent(boolean succeed) {
        this.succeed = succeed;
    }

    public boolean isSucceed() {
        return succeed;
    }
}
