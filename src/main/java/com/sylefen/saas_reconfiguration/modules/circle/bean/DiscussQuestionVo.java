/*
 * Serializable data holder for one question: title, text, image URLs, author, invited users, the
 * answering user, adoption and reward values, and the circle it belongs to. The circle is carried
 * twice, as a MyCircleVo object and as separate id and name fields. Getters return fields as
 * stored and setters overwrite them, with no checks and nothing derived.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes groupBaseVo, user, answerUser and the elements of both
 * lists. Each of those runtime objects must be serializable, or writeObject throws
 * NotSerializableException.
 */
public class DiscussQuestionVo  implements Serializable{

	/**
	 * adoptAward and answerCount are unchecked ints, so a negative value is stored exactly as
	 * given.
	 */
	private int adoptAward;
	private int anonymousFlag;
	private int answerCount;
	private UserInfo3rdVo answerUser;
	private int canEditFlag;
	private String content;
	private long createDate;
	private boolean doYouFavorite;
	private int favoriteCount;
	/**
	 * groupBaseVo and groupId/groupName are separate fields that no setter keeps in step.
	 * groupBaseVo holds its id as a String, so the text "42" inside it matches 42L in groupId only
	 * if the caller sets both.
	 */
	private MyCircleVo	 groupBaseVo;
	private long groupId;
	private String groupName;
	/**
	 * hadAdopt is a primitive boolean that stays false until setHadAdopt(true) is called.
	 */
	private boolean hadAdopt;
	/**
	 * Both lists start as null and are stored by reference, not copied, so the caller and this
	 * bean share later changes.
	 */
	private List<String> imgURLs;
	private List<UserInfo3rdVo>inviteeUsers;
	private String publishType;
	private long subjectId;
	private String title;
	private int topFlag;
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

	public UserInfo3rdVo getAnswerUser() {
		return answerUser;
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

	public MyCircleVo getGroupBaseVo() {
		return groupBaseVo;
	}

	public long getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public List<String> getImgURLs() {
		return imgURLs;
	}

	public List<UserInfo3rdVo> getInviteeUsers() {
		return inviteeUsers;
	}

	public String getPublishType() {
		return publishType;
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

	public UserInfo3rdVo getUser() {
		return user;
	}

	public boolean isDoYouFavorite() {
		return doYouFavorite;
	}

	public boolean isHadAdopt() {
		return hadAdopt;
	}

	public void setAdoptAward(int adoptAward) {
		this.adoptAward = adoptAward;
	}

	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}

	public void setAnswerUser(UserInfo3rdVo answerUser) {
		this.answerUser = answerUser;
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

	public void setDoYouFavorite(boolean doYouFavorite) {
		this.doYouFavorite = doYouFavorite;
	}

	public void setFavoriteCount(int favoriteCount) {
		this.favoriteCount = favoriteCount;
	}

	public void setGroupBaseVo(MyCircleVo groupBaseVo) {
		this.groupBaseVo = groupBaseVo;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setHadAdopt(boolean hadAdopt) {
		this.hadAdopt = hadAdopt;
	}

	public void setImgURLs(List<String> imgURLs) {
		this.imgURLs = imgURLs;
	}

	public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
		this.inviteeUsers = inviteeUsers;
	}

	public void setPublishType(String publishType) {
		this.publishType = publishType;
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

	public void setUser(UserInfo3rdVo user) {
		this.user = user;
	}
	
}
