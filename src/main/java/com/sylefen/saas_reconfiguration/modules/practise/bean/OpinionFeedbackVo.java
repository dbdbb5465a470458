package com.sylefen.saas_reconfiguration.modules.practise.bean;

/**
 * 练习意见反馈（body of the feedback request）
 */
public class OpinionFeedbackVo {
}
