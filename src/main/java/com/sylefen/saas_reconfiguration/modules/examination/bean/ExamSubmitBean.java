package com.sylefen.saas_reconfiguration.modules.examination.bean;

import android.text.TextUtils;

import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 一道题的作答：选中的选项（userAnswer）和作答内容（probResult）。选项上填写的内容以
 * OptionAndValue 列表的 JSON 存在 probResult 里；填空题的 probResult 是各空的答案。
 */
public class ExamSubmitBean {

    /** addUserAnswer: the option was added */
    public static final int ANSWER_ADDED = 1;
    /** addUserAnswer: the option was selected already and is now removed (multiple choice) */
    public static final int ANSWER_REMOVED = 2;
    /** addUserAnswer: no option added, the limit of selectable options is reached */
    public static final int ANSWER_LIMIT_REACHED = 4;

    private long examResultId;
    private long probId;
    private long groupId;
    private long questionTypeId;
    private Set<Long> userAnswer = new LinkedHashSet<>();
    private String probResult;

    public ExamSubmitBean(long examResultId) {
        this.examResultId = examResultId;
    }

    public void setExamResultId(long examResultId) {
        this.examResultId = examResultId;
    }

    public void setProbId(long probId) {
        this.probId = probId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setQuestionTypeId(long questionTypeId) {
        this.questionTypeId = questionTypeId;
    }

    public Set<Long> getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(Set<Long> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getProbResult() {
        return probResult;
    }

    public void setProbResult(String probResult) {
        this.probResult = probResult;
    }

    /**
     * Selects optionId with its input (null for an option without input). Single choice replaces
     * the selection; multiple choice toggles the option and refuses a new one once limitCount
     * options (limitCount > 0) are selected.
     *
     * @return ANSWER_ADDED, ANSWER_REMOVED or ANSWER_LIMIT_REACHED
     */
    public int addUserAnswer(long optionId, boolean singleSelect, int limitCount, String inputContent) {
        List<OptionAndValue> inputs = readInputs();
        if (singleSelect) {
            userAnswer.clear();
            inputs.clear();
        } else if (userAnswer.contains(optionId)) {
            userAnswer.remove(optionId);
            removeInput(inputs, optionId);
            writeInputs(inputs);
            return ANSWER_REMOVED;
        } else if (limitCount > 0 && userAnswer.size() >= limitCount) {
            return ANSWER_LIMIT_REACHED;
        }
        userAnswer.add(optionId);
        if (inputContent != null) {
            removeInput(inputs, optionId);
            inputs.add(new OptionAndValue(optionId, inputContent));
        }
        writeInputs(inputs);
        return ANSWER_ADDED;
    }

    /** The text filled in on optionId, "" when there is none. */
    public String getInputContentByOptionId(long optionId) {
        for (OptionAndValue value : readInputs()) {
            if (value.getId() == optionId) {
                return value.getFillValue() == null ? "" : value.getFillValue();
            }
        }
        return "";
    }

    /** Sets the text filled in on optionId, adding it when the option has none yet. */
    public void updateInputContentByOptionId(long optionId, String content) {
        List<OptionAndValue> inputs = readInputs();
        for (OptionAndValue value : inputs) {
            if (value.getId() == optionId) {
                value.setFillValue(content);
                writeInputs(inputs);
                return;
            }
        }
        inputs.add(new OptionAndValue(optionId, content));
        writeInputs(inputs);
    }

    private List<OptionAndValue> readInputs() {
        List<OptionAndValue> inputs = null;
        if (!TextUtils.isEmpty(probResult) && probResult.startsWith("[")) {
            inputs = JsonUtils.parseList(probResult, OptionAndValue[].class);
        }
        return inputs == null ? new ArrayList<OptionAndValue>() : new ArrayList<>(inputs);
    }

    private void writeInputs(List<OptionAndValue> inputs) {
        probResult = inputs.isEmpty() ? null : JsonUtils.toJson(inputs);
    }

    private static void removeInput(List<OptionAndValue> inputs, long optionId) {
        for (Iterator<OptionAndValue> it = inputs.iterator(); it.hasNext(); ) {
            if (it.next().getId() == optionId) {
                it.remove();
            }
        }
    }
}
