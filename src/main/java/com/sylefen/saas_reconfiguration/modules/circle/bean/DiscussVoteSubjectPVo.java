package com.sylefen.saas_reconfiguration.modules.circle.bean;

/**
 * 投票话题提交体（JSON body of the vote requests）
 */
public class DiscussVoteSubjectPVo {
}
