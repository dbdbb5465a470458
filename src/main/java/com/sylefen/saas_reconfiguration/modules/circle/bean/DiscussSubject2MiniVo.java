/*
 * Serializable, flat data holder that declares int state codes and String type codes next to its
 * int state and String type fields. It carries fields for many variants at once: question title
 * and reward, end date, audio, parent id and state, a nested DiscussNewCommentVo, counters and
 * user lists. For any one instance, many fields therefore sit at their defaults. Every method is a
 * plain getter or setter that returns or stores the value as given.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes user, commentVo and the list elements, so each of these
 * runtime objects must itself be serializable or writeObject throws NotSerializableException.
 */
public class DiscussSubject2MiniVo implements Serializable{

	public static final int SUBJECT_STATE_INVALID = 0; // 无效、已屏蔽
	public static final int SUBJECT_STATE_VALID = 1; // 有效、正常
	/**
	 * The type codes are Strings. Match them with TYPE_QUESTION.equals(type), which simply returns
	 * false when type is null, rather than ==, which compares references and can fail for equal
	 * text built at runtime.
	 */
	public static final String TYPE_CLASS_QUESTION = "CL04";
	public static final String TYPE_CLASS_VOTE="CLVT05";
	public static final String TYPE_ANSWER = "AS07";
	public static final String TYPE_QUESTION = "QS06";
	public static final String TYPE_TOPIC = "UR01";
	public static final String TYPE_VOTE = "VT03";

	
	private int adoptAward;
	private boolean adopted;
	private int anonymousFlag;
	private int answerCount;
	private int answerUserCount;
	/**
	 * answerCount, answerUserCount and answerUsers are set independently, and nothing keeps a
	 * count equal to a list size.
	 */
	private List<UserInfo3rdVo> answerUsers;
	private int audioDuration;
	/**
	 * audioId, audioDuration and audioState read 0 when unset, while audioUrl reads null, so a
	 * check for missing audio has to choose which field to test.
	 */
	private long audioId;
	private int audioState;
	private String audioUrl;
	private int awesomeCount;
	/**
	 * commentVo is held by reference, so changes made through getCommentVo() alter the nested
	 * object this bean holds.
	 */
	private DiscussNewCommentVo commentVo;
	private String content;
	private int countOfComments;
	private long createDate;
	private boolean doYouAwesomed;
	/**
	 * endDate, like createDate, is a primitive long that reads 0 when never set, so 0 is the only
	 * marker for "unset".
	 */
	private long endDate;
	private int favoriteCount;
	/**
	 * groupId is a long here but a String in MyCircleVo and DiscussAnswerVo, so copying between
	 * them needs String.valueOf or Long.parseLong.
	 */
	private long groupId;
	private String groupName;
	private String groupUrl;
	private int hotAnswer;
	private List<String> imgURLs;
	/**
	 * invitee is a separate flag and is not derived from inviteeUsers. Filling the list leaves it
	 * false unless setInvitee(true) is called.
	 */
	private boolean invitee;
	private List<UserInfo3rdVo> inviteeUsers;
	private long parentId;
	/**
	 * parentId and parentState both read 0 when no parent values have been set.
	 */
	private int parentState;
	private String questionTitle;
	private int recommend;
	private String shieldedReason;
	/**
	 * state defaults to 0, which equals SUBJECT_STATE_INVALID, so a freshly built instance reads
	 * as invalid until setState(SUBJECT_STATE_VALID), that is 1, is called.
	 */
	private int state;
	private long subjectId;
	private String title;
	private int topFlag;
	private String type;
	private UserInfo3rdVo user;

	public int getAdoptAward() {
		return adoptAward;
	}

	public int getAnonymousFlag() {
		return anonymousFlag;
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

	public int getAudioDuration() {
		return audioDuration;
	}

	public long getAudioId() {
		return audioId;
	}

	public int getAudioState() {
		return audioState;
	}

	public String getAudioUrl() {
		return audioUrl;
	}

	public int getAwesomeCount() {
		return awesomeCount;
	}

	public DiscussNewCommentVo getCommentVo() {
		return commentVo;
	}

	public String getContent() {
		return content;
	}

	public int getCountOfComments() {
		return countOfComments;
	}

	public long getCreateDate() {
		return createDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public int getFavoriteCount() {
		return favoriteCount;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getGroupUrl() {
		return groupUrl;
	}

	public int getHotAnswer() {
		return hotAnswer;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public long getParentId() {
		return parentId;
	}

	public int getParentState() {
		return parentState;
	}

	public String getQuestionTitle() {
		return questionTitle;
	}

	public int getRecommend() {
		return recommend;
	}

	public String getShieldedReason() {
		return shieldedReason;
	}

	public int getState() {
		return state;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public String getTitle() {
		return title;
	}

	public int getTopFlag() {
		return topFlag;
	}

	public String getType() {
		return type;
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

	public boolean isInvitee() {
		return invitee;
	}

	public void setAdoptAward(int adoptAward) {
		this.adoptAward = adoptAward;
	}

	public void setAdopted(boolean adopted) {
		this.adopted = adopted;
	}

	public void setAnonymousFlag(int anonymousFlag) {
		this.anonymousFlag = anonymousFlag;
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

	public void setAudioDuration(int audioDuration) {
		this.audioDuration = audioDuration;
	}

	public void setAudioId(long audioId) {
		this.audioId = audioId;
	}

	public void setAudioState(int audioState) {
		this.audioState = audioState;
	}

	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public void setAwesomeCount(int awesomeCount) {
		this.awesomeCount = awesomeCount;
	}

	public void setCommentVo(DiscussNewCommentVo commentVo) {
		this.commentVo = commentVo;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCountOfComments(int countOfComments) {
		this.countOfComments = countOfComments;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public void setDoYouAwesomed(boolean doYouAwesomed) {
		this.doYouAwesomed = doYouAwesomed;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setGroupUrl(String groupUrl) {
		this.groupUrl = groupUrl;
	}

	public void setHotAnswer(int hotAnswer) {
		this.hotAnswer = hotAnswer;
	}

	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInvitee(boolean invitee) {
		this.invitee = invitee;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setParentId(long parentId) {
		this.parentId = parentId;
	}

	public void setParentState(int parentState) {
		this.parentState = parentState;
	}

	public void setQuestionTitle(String questionTitle) {
		this.questionTitle = questionTitle;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public void setShieldedReason(String shieldedReason) {
		this.shieldedReason = shieldedReason;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
	
}
