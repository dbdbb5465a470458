package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.util.List;

/**
 * PK 比赛答题提交体
 */
public class PkSubmitVo {

    private long seasonId;
    private long matchId;
    private List<PkSubmitQuestionVo> questionVos;

    public void setSeasonId(long seasonId) {
        this.seasonId = seasonId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public void setQuestionVos(List<PkSubmitQuestionVo> questionVos) {
        this.questionVos = questionVos;
    }
}
