package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台驳回内容（body of the refuse request）
 */
public class RefuseVo {

    /**
     * 驳回原因
     */
    private String content;
    private SubmitScoreObjVo objVo;

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjVo(SubmitScoreObjVo objVo) {
        this.objVo = objVo;
    }
}
