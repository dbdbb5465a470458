package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 学分明细的全部筛选项: 学分类型、获取方式和学分形式。
 */
public class StudyScoreFilterVo implements Serializable {
    private List<StudyScoreFilterItemVo> scoreTypeList;
    private List<StudyScoreFilterItemVo> gainTypeList;
    private List<StudyScoreFilterItemVo> scoreFormList;

    public List<StudyScoreFilterItemVo> getScoreTypeList() {
        return scoreTypeList;
    }

    public void setScoreTypeList(List<StudyScoreFilterItemVo> scoreTypeList) {
        this.scoreTypeList = scoreTypeList;
    }

    public List<StudyScoreFilterItemVo> getGainTypeList() {
        return gainTypeList;
    }

    public void setGainTypeList(List<StudyScoreFilterItemVo> gainTypeList) {
        this.gainTypeList = gainTypeList;
    }

    public List<StudyScoreFilterItemVo> getScoreFormList() {
        return scoreFormList;
    }

    public void setScoreFormList(List<StudyScoreFilterItemVo> scoreFormList) {
        this.scoreFormList = scoreFormList;
    }
}
