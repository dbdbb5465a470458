/*
 * Serializable data holder for one circle: identity, descriptive text, category, counters, owner,
 * admin list, publish setting and join status. Alongside these fields it declares String codes for
 * group type and publishing and int codes for join progress. Getters and setters only store and
 * return values, and none of them checks a value against the constants. joined and joinStatus are
 * separate fields, so the caller must keep them in agreement.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.base.bean.UserVo;

import java.io.Serializable;
import java.util.List;

/**
 * serialVersionUID is fixed below, so streams written before a field change can still be read
 * while that number stays the same. Editing the number makes older streams fail with
 * InvalidClassException. Nested category, user and adminUsers objects are written too and must be
 * serializable.
 */
public class MyCircleVo implements Serializable{

	public static final String GROUP_TYPE_AUTOMATIC_JOIN = "AT00"; // 自由加入
	public static final String GROUP_TYPE_AUTH = "FR01"; // 申请加入
	public static final String GROUP_TYPE_NOT_AUTH = "AD02";
	public static final String CIRCLE_PUBLIC_TYPE_ALL ="APB00"; 
	public static final String CIRCLE_PUBLIC_TYPE_ORG ="OPB01"; //是否公开   公开
	public static final String CIRCLE_PUBLIC_TYPE_NO ="OPV02"; //是否公开   不公开
	//申请加入状态
	public static final int JOIN_STATE_NOT_YET = 0;
	public static final int JOIN_STATE_CHECKING = 1;
	public static final int JOIN_STATE_JOINED = 2;
	public static final int JOIN_STATE_REJECT = 3;
	//serialId 版本号
	private static final long serialVersionUID = 49843196434163L;
	
	private CategoryVo category;
	/**
	 * createDate is a boxed Long, unlike the long dates in the discuss beans. It is null until
	 * set, so assigning getCreateDate() to a long throws NullPointerException on unboxing.
	 */
	private Long createDate;
	private String desc;
	/**
	 * groupId is a String here, so DiscussQuestionVo.groupBaseVo carries the id as text while
	 * DiscussQuestionVo.groupId holds it as a long.
	 */
	private String groupId;
	/**
	 * groupType holds a String code. Compare it with the GROUP_TYPE_ constants using equals, since
	 * == checks reference identity.
	 */
	private String groupType;
	private String iconURL;
	private String name;
	private int membersCount;
	private String remark;
	private int subjectsCount;
	private int questionCount;
	private int topFlag;
	//是否开启公开
	private String publishType;
	//用户
	private UserVo user;
	//管理员集合
	private List<UserInfo3rdVo> adminUsers;
	private boolean joined;
	/**
	 * joinStatus defaults to 0, which is JOIN_STATE_NOT_YET. It is not tied to joined, so
	 * joinStatus 2 (JOIN_STATE_JOINED) with joined false results if only one of the two setters is
	 * called.
	 */
	private int joinStatus;
	
	public int getJoinStatus() {
		return joinStatus;
	}
	public void setJoinStatus(int joinStatus) {
		this.joinStatus = joinStatus;
	}
	public List<UserInfo3rdVo> getAdminUsers() {
		return adminUsers;
	}
	/**
	 * Stores the list reference without copying and returns this, so new
	 * MyCircleVo().setAdminUsers(admins) yields the filled instance in one expression.
	 */
	public MyCircleVo setAdminUsers(List<UserInfo3rdVo> adminUsers) {
		this.adminUsers = adminUsers;
		return this;
	}

	public CategoryVo getCategory() {
		return category;
	}
	public Long getCreateDate() {
		return createDate;
	}
	public String getDesc() {
		return desc;
	}
	public String getGroupId() {
		return groupId;
	}
	public String getGroupType() {
		return groupType;
	}
	public String getIconURL() {
		return iconURL;
	}
	public int getMembersCount() {
		return membersCount;
	}
	public String getName() {
		return name;
	}
	public String getPublishType() {
		return publishType;
	}
	public int getQuestionCount() {
		return questionCount;
	}
	public String getRemark() {
		return remark;
	}
	public int getSubjectsCount() {
		return subjectsCount;
	}
	public int getTopFlag() {
		return topFlag;
	}
	public UserVo getUser() {
		return user;
	}
	public boolean isJoined() {
		return joined;
	}
	public void setCategory(CategoryVo category) {
		this.category = category;
	}
	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}
	public void setJoined(boolean joined) {
		this.joined = joined;
	}
	public void setMembersCount(int membersCount) {
		this.membersCount = membersCount;
	}
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * publishType is an unchecked String. Any comparison with the CIRCLE_PUBLIC_TYPE_ codes needs
	 * equals(), and null is stored as given.
	 */
	public void setPublishType(String publishType) {
		this.publishType = publishType;
	}
	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setSubjectsCount(int subjectsCount) {
		this.subjectsCount = subjectsCount;
	}
	public void setTopFlag(int topFlag) {
		this.topFlag = topFlag;
	}
	public void setUser(UserVo user) {
		this.user = user;
	}
}
