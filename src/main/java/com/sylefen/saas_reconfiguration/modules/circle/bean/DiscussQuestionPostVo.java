package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 讨论问题提交体（JSON body of the question requests）
 */
public class DiscussQuestionPostVo {
}
