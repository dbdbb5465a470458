/*
 * Describes one content item inside a quest for a user's result: the result and content ids, the
 * content name, the score and a content type code. The type is a plain int meant to be compared
 * with the CONTENT_TYPE constants, and setContentType accepts any value without checking it
 * against them.
 */
package com.sylefen.saas_reconfiguration.modules.supervise.bean;

import java.io.Serializable;

/**
 * 监督-闯关用户数据(内容级别)
 * 
 * 内容部分
 * 
 * 
 */
public class InspectorsGameUserQuestContentFinishVo implements Serializable {
	/**
	 * The codes run 1, 2, 3, 6, so they do not form a contiguous range to loop over.
	 */
	public static final int CONTENT_TYPE_COURSE = 1; // 内容类型-课程
	public static final int CONTENT_TYPE_EXAM = 2; // 内容类型-考试
	public static final int CONTENT_TYPE_PRACTICE = 3; // 内容类型-练习
	public static final int CONTENT_TYPE_WORK = 6; // 内容类型-作业

	private long resultId; // 结果id
	private long contentId; // 内容id
	private String contentName; // 内容名称
	private int score; // 所得钱
	private int contentType;// 类型

	public long getContentId() {
		return contentId;
	}

	public String getContentName() {
		return contentName;
	}

	public int getContentType() {
		return contentType;
	}

	public long getResultId() {
		return resultId;
	}

	public int getScore() {
		return score;
	}

	public void setContentId(long contentId) {
		this.contentId = contentId;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setResultId(long resultId) {
		this.resultId = resultId;
	}

	public void setScore(int score) {
		this.score = score;
	}
}
