package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 对战详情: 对战、规则、题目、双方的作答和对手信息(匹配成功时不含我的作答, 回顾对战时含)。
 */
public class PkMatchInfoVo implements Serializable {
    private PkMatchVo matchVo;
    private PkRulesVo rulesVo;
    private List<PkQuestionVo> questionVos;
    private List<PkQuestionResultVo> otherQuestionResult;
    private List<PkQuestionResultVo> myQuestionResult;
    private PkUserInfoVo otherUserInfo;

    public PkMatchVo getMatchVo() {
        return matchVo;
    }

    public void setMatchVo(PkMatchVo matchVo) {
        this.matchVo = matchVo;
    }

    public PkRulesVo getRulesVo() {
        return rulesVo;
    }

    public void setRulesVo(PkRulesVo rulesVo) {
        this.rulesVo = rulesVo;
    }

    public List<PkQuestionVo> getQuestionVos() {
        return questionVos;
    }

    public void setQuestionVos(List<PkQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }

    public List<PkQuestionResultVo> getOtherQuestionResult() {
        return otherQuestionResult;
    }

    public void setOtherQuestionResult(List<PkQuestionResultVo> otherQuestionResult) {
        this.otherQuestionResult = otherQuestionResult;
    }

    public List<PkQuestionResultVo> getMyQuestionResult() {
        return myQuestionResult;
    }

    public void setMyQuestionResult(List<PkQuestionResultVo> myQuestionResult) {
        this.myQuestionResult = myQuestionResult;
    }

    public PkUserInfoVo getOtherUserInfo() {
        return otherUserInfo;
    }

    public void setOtherUserInfo(PkUserInfoVo otherUserInfo) {
        this.otherUserInfo = otherUserInfo;
    }
}
