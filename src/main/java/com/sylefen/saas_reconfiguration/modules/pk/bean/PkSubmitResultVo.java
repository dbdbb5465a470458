package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 提交一题后的结果: 我已作答的各题结果、对战状态和下一题(最后一题后为空)。
 */
public class PkSubmitResultVo implements Serializable {
    private List<PkQuestionResultVo> questionResultVos;
    private PkMatchVo matchVo;
    private PkQuestionVo nextQuestion;

    public List<PkQuestionResultVo> getQuestionResultVos() {
        return questionResultVos;
    }

    public void setQuestionResultVos(List<PkQuestionResultVo> questionResultVos) {
        this.questionResultVos = questionResultVos;
    }

    public PkMatchVo getMatchVo() {
        return matchVo;
    }

    public void setMatchVo(PkMatchVo matchVo) {
        this.matchVo = matchVo;
    }

    public PkQuestionVo getNextQuestion() {
        return nextQuestion;
    }

    public void setNextQuestion(PkQuestionVo nextQuestion) {
        this.nextQuestion = nextQuestion;
    }
}
