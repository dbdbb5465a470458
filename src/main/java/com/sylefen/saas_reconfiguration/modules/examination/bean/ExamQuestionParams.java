package com.sylefen.saas_reconfiguration.modules.examination.bean;

import java.util.HashMap;
import java.util.List;

/**
 * 答题提交体：put 的字段与答案列表（examQuestionParams）一起作为 JSON 提交
 */
public class ExamQuestionParams extends HashMap<String, Object> {

    public void setExamQuestionParams(List<ExamSubmitBean> examQuestionParams) {
        put("examQuestionParams", examQuestionParams);
    }
}
