package com.sylefen.saas_reconfiguration.modules.practise.bean;

/**
 * 语音答题结果（body of the voice result request）
 */
public class QuestionVoiceResultVo {
}
