/*
 * Mutable data holder for one comment entry: id, text, image URLs, counters, state, action time,
 * attached courses and the author, answering and invited users. Getters return fields as stored
 * and setters overwrite them. Nothing is derived or validated, so keeping related fields
 * consistent is left to whoever fills the object. DiscussSubject2MiniVo holds an instance as its
 * commentVo.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.CourseVo;

import java.util.List;

public class DiscussNewCommentVo {

	private int adoptAward;
	private int answerCount;
	/**
	 * answerUserCount and answerUsers are set independently, so a count of 5 alongside a list of 3
	 * users is possible if the caller sets them separately.
	 */
	private int answerUserCount;
	private List<UserInfo3rdVo> answerUsers;
	/**
	 * Elements here are CourseVo, not the CourseItemBean used by DiscussAnswerVo, so one bean's
	 * attachCourses list cannot be passed to the other without converting each element.
	 */
	private List<CourseVo> attachCourses;
	private int awesomeCount;
	private String content;
	private boolean doYouAwesomed;
	private int favoriteCount;
	private int hotAnswer;
	/**
	 * id and optTime are primitive longs that read 0 when never set, so an unset value cannot be
	 * told apart from a real 0.
	 */
	private long id;
	/**
	 * The lists start as null and are kept by reference. A caller that adds to the list returned
	 * by a getter changes this bean.
	 */
	private List<String> imgURLs;
	private List<UserInfo3rdVo> inviteeUsers;
	private long optTime;
	private String questionTitle;
	private int recommend;
	/**
	 * state is an unchecked int that defaults to 0.
	 */
	private int state;
	private UserInfo3rdVo user;

	public int getAdoptAward() {
		return adoptAward;
	}

	public int getAnswerCount() {
		return answerCount;
	}

	public int getAnswerUserCount() {
		return answerUserCount;
	}

	public List<UserInfo3rdVo> getAnswerUsers() {
		return answerUsers;
	}

	public List<CourseVo> getAttachCourses() {
		return attachCourses;
	}

	public int getAwesomeCount() {
		return awesomeCount;
	}

	public String getContent() {
		return content;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public int getHotAnswer() {
		return hotAnswer;
	}

	public long getId() {
		return id;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public long getOptTime() {
		return optTime;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public int getRecommend() {
		return recommend;
	}

	public int getState() {
		return state;
	}

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isDoYouAwesomed() {
		return doYouAwesomed;
	}

	public void setAdoptAward(int adoptAward) {
		this.adoptAward = adoptAward;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setAnswerUserCount(int answerUserCount) {
		this.answerUserCount = answerUserCount;
	}

	public void setAnswerUsers(List<UserInfo3rdVo> answerUsers) {
		this.answerUsers = answerUsers;
	}

	public void setAttachCourses(List<CourseVo> attachCourses) {
		this.attachCourses = attachCourses;
	}

	public void setAwesomeCount(int awesomeCount) {
		this.awesomeCount = awesomeCount;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setHotAnswer(int hotAnswer) {
		this.hotAnswer = hotAnswer;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setOptTime(long optTime) {
		this.optTime = optTime;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}

}
