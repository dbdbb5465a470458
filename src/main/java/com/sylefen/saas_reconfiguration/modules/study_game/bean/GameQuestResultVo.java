package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import java.io.Serializable;
import java.util.List;

/**
 * 一关的闯关结果: 关卡名、得分、星级、是否通过、是否获得证书, 以及作答的题目(用于答题解析)。
 */
public class GameQuestResultVo implements Serializable {
    private String questName;
    private String score;
    private int starNum;
    private int passFlag;
    private int certificateFlag;
    private List<ExamQuestionVo> examQuestionVos;

    public String getQuestName() {
        return questName;
    }

    public void setQuestName(String questName) {
        this.questName = questName;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public int getPassFlag() {
        return passFlag;
    }

    public void setPassFlag(int passFlag) {
        this.passFlag = passFlag;
    }

    public int getCertificateFlag() {
        return certificateFlag;
    }

    public void setCertificateFlag(int certificateFlag) {
        this.certificateFlag = certificateFlag;
    }

    public List<ExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }
}
