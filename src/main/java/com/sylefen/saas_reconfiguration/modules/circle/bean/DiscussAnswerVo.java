/*
 * Serializable value holder for one answer: its text, creation time, counters, int flags, the
 * viewer's boolean reactions, an author object, a linked question object and a list of attached
 * courses. No method holds logic. Each getter returns its field as stored, and each setter
 * overwrites it without checking ranges or how fields relate to each other. Only setHotAnswer and
 * setRecommend return the instance, so only those two calls can be chained.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes attachCourses, its elements, questionVo and user, so each of
 * those objects must be serializable at runtime or writeObject throws NotSerializableException. No
 * serialVersionUID is declared, so the JVM derives one from the class structure, and adding or
 * removing a field changes it for older streams.
 */
public class DiscussAnswerVo implements Serializable{

	/**
	 * The int flags and counters read 0 until set, and any int, including a negative one, is
	 * stored as given.
	 */
	private int anonymousFlag;
	/**
	 * The list reference is kept as is: the setter does not copy it and the getter does not wrap
	 * it, so later changes made through either side are seen by both. The field stays null until
	 * it is set.
	 */
	private List<CourseItemBean>	 attachCourses;
	private int awesomeCount;
	private int canAdoptFlag;
	private int canEditFlag;
	private String content;
	/**
	 * createDate is a primitive long, so an unset date reads as 0 rather than null.
	 */
	private long createDate;
	/**
	 * The doYou... booleans default to false, which cannot be told apart from an explicit false.
	 */
	private boolean doYouFavorite;
	private int favoriteCount;
	/**
	 * groupId is a String here, while DiscussQuestionVo and DiscussSubject2MiniVo keep it as a
	 * long. Copying between them needs Long.parseLong, which throws NumberFormatException on text
	 * such as "abc", or String.valueOf in the other direction.
	 */
	private String groupId;
	private String groupName;
	private int offeredCount;
	private String publishType;
	private DiscussQuestionMinVo questionVo;
	private long subjectId;
	private UserInfo3rdVo user;
	private boolean adopted;
	private boolean doYouAwesomed;
	private boolean doYouOffered;
	private int unableComment;
	private int hotAnswer;
	private int recommend;
	private int topFlag;

	public int getAnonymousFlag() {
		return anonymousFlag;
	}

	public List<CourseItemBean> getAttachCourses() {
		return attachCourses;
	}

	public int getAwesomeCount() {
		return awesomeCount;
	}

	public int getCanAdoptFlag() {
		return canAdoptFlag;
	}

	public int getCanEditFlag() {
		return canEditFlag;
	}

	public String getContent() {
		return content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public int getHotAnswer() {
		return hotAnswer;
	}

	public int getOfferedCount() {
		return offeredCount;
	}

	public String getPublishType() {
		return publishType;
	}

	public DiscussQuestionMinVo getQuestionVo() {
		return questionVo;
	}

	public int getRecommend() {
		return recommend;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public int getTopFlag() {
		return topFlag;
	}

	public int getUnableComment() {
		return unableComment;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isAdopted() {
		return adopted;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public boolean isDoYouFavorite() {
		return doYouFavorite;
	}

	public boolean isDoYouOffered() {
		return doYouOffered;
	}

	public void setAdopted(boolean adopted) {
		this.adopted = adopted;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
	}

	public void setAttachCourses(List<CourseItemBean> attachCourses) {
		this.attachCourses = attachCourses;
	}

	public void setAwesomeCount(int awesomeCount) {
		this.awesomeCount = awesomeCount;
	}

	public void setCanAdoptFlag(int canAdoptFlag) {
		this.canAdoptFlag = canAdoptFlag;
	}

	public void setCanEditFlag(int canEditFlag) {
		this.canEditFlag = canEditFlag;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setDoYouFavorite(boolean doYouFavorite) {
		this.doYouFavorite = doYouFavorite;
	}

	public void setDoYouOffered(boolean doYouOffered) {
		this.doYouOffered = doYouOffered;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	/**
	 * Returns this, so vo.setHotAnswer(1).setRecommend(0) sets both fields in one expression. The
	 * other setters return void and cannot be chained.
	 */
	public DiscussAnswerVo setHotAnswer(int hotAnswer) {
		this.hotAnswer = hotAnswer;
		return this;
	}

	public void setOfferedCount(int offeredCount) {
		this.offeredCount = offeredCount;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}

	public void setQuestionVo(DiscussQuestionMinVo questionVo) {
		this.questionVo = questionVo;
	}

	/**
	 * Returns this, like setHotAnswer, so it can sit in the same call chain.
	 */
	public DiscussAnswerVo setRecommend(int recommend) {
		this.recommend = recommend;
		return this;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public void setUnableComment(int unableComment) {
		this.unableComment = unableComment;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
	
}
