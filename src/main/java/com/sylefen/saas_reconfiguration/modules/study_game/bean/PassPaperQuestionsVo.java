package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import com.sylefen.saas_reconfiguration.modules.examination.bean.ExamQuestionVo;
import java.io.Serializable;
import java.util.List;

/**
 * 闯关中一项内容的题目: 内容编号、内容实例编号、作答记录编号和题目。
 */
public class PassPaperQuestionsVo implements Serializable {
    private String contentId;
    private String questContentInstId;
    private long examResultId;
    private List<ExamQuestionVo> examQuestionVos;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getQuestContentInstId() {
        return questContentInstId;
    }

    public void setQuestContentInstId(String questContentInstId) {
        this.questContentInstId = questContentInstId;
    }

    public long getExamResultId() {
        return examResultId;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public List<ExamQuestionVo> getExamQuestionVos() {
        return examQuestionVos;
    }

    public void setExamQuestionVos(List<ExamQuestionVo> examQuestionVos) {
        this.examQuestionVos = examQuestionVos;
    }
}
