package com.pingan.base.module.http.model.practice;

import java.io.Serializable;
import java.util.List;

/**
 * 一道题的作答记录: 回答、得分及各项分析; 在成绩页之间以 Serializable 传递。
 */
public class QuesRecordItemEntity implements Serializable {

    public String questionRecordId;
    public String questionId;
    public String questionName;
    public String questionAnswer;
    public String answerAnalyse;
    /** 识别出的回答文字。 */
    public String answer;
    /** 机器人对话题的文字结果(代替分数显示)。 */
    public String result;
    /** 得分; 小于 0 表示未评分。 */
    public double scoreTotal;
    /** 1 为通过。 */
    public int pass;
    /** 2 为机器人陪练。 */
    public int itrainType;
    /** 4 对话, 7 画图讲解。 */
    public int dialogueType;
    public boolean needHideAnswer;
    /** 收藏记录 id; 空为未收藏。 */
    public String favoriteId;
    public String answerAudioFilePath;
    /** 录音时长(毫秒)。 */
    public long audioTime;
    public String drawJsonFile;
    public double highPositiveScore;
    public String highPositiveAnswer;
    public double highNegativeScore;
    public String highNegativeAnswer;
    /** 评分反馈: 0 为已反馈, 其余为尚未反馈。 */
    public int isReasonable;
    public List<QuesItemScoreAnalyseEntity> scoreAnalyse;

    public boolean isPass() {
        return pass == 1;
    }

    public boolean hasFeedback() {
        return isReasonable == 0;
    }

    /** 一项得分分析, attribute 如 scoreCorrect、scoreHitrate。 */
    public static class QuesItemScoreAnalyseEntity implements Serializable {
        public String attribute;
        /** 得分率文字, 如 "85%"。 */
        public String scoreRadio;
        public String scoreLevel;
        /** 关键词, 以分号分隔。 */
        public String answerKeys;
        /** 命中的关键词, 以分号分隔。 */
        public String hitKeys;
    }
}
