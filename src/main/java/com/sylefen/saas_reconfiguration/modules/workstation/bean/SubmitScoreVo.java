package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台评分提交体
 */
public class SubmitScoreVo {

    private int score;
    private String content;
    private SubmitScoreObjVo objVo;

    public void setScore(int score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setObjVo(SubmitScoreObjVo objVo) {
        this.objVo = objVo;
    }
}
