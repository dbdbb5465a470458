package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台批注内容（body of the mark request）
 */
public class WorkbenchSubmitMarkVo {

    /**
     * 批注
     */
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
