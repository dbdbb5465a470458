/*
 * Holds everything about one group business item as plain data. It covers the creator, sender and
 * recaller; the template's name, logo and fields; grading, read and score tallies; copy and
 * deliver targets; and per-item limits and switches. Counts such as readNum and the matching user
 * lists are set separately, and nothing keeps them in step. Every int code defaults to 0 until
 * set. Every object and list reference stays null until set, and getters return the stored
 * reference rather than a copy.
 */
package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 群业务
 *
 */
public class AppsInfoVo implements Serializable {
    /**
     * Primary key of the item; 0 until set.
     */
    private long id;
    /**
     * uuid，用来缓存下提交内容
     */
    private String serialUuid;

    /**
     * 操作状态 1->执行审批 2->修改审批未提交 3->修改审批已提交
     */
    private int optState;
    /**
     * 操作类型 1->申请 2->审批
     */
    private int optType;
    /**
     * 签收状态 0->未签收 1->已签收
     */
    private int submitState;
    /**
     * 签收ID
     */
    private long submitId;
    /**
     * 主ID
     */
    private long mainId;
    /**
     * 创建人
     */
    private UserInfoVo creator;
    /**
     * 申请模板名称
     */
    private String appsName;
    /**
     * 创建自定义模板
     */
    private String appsSource;
    /**
     * 申请模板摘要
     */
    private String appsDesc;
    /**
     * 申请模板logo
     */
    private String appsLogo;
    /**
     * 分享人
     */
    private UserInfoVo sender;
    /**
     * 类型 1->群业务操作（各种节点触发）
     */
    private int type;
    /**
     * 发送时间
     */
    private long sendTime;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 撤回时间
     */
    private long recallTime;
    /**
     * 撤回人
     */
    private UserInfoVo recallUser;
    /**
     * 评分人数/应评人数
     */
    private int scoreNum;
    /**
     * 未评分人数
     */
    private int unScoreNum;
    /**
     * 已阅人数
     */
    private int readNum;
    /**
     * 未阅人数
     */
    private int unReadNum;
    /**
     * 打分用户列表
     */
    private List<ScoreUserInfoVo> scoreUserList;
    /**
     * 未评分用户列表
     */
    private List<ScoreUserInfoVo> unScoreUserList;
    /**
     * 已阅读用户列表
     */
    private List<ReadUserInfoVo> readUserList;
    /**
     * 未阅读用户列表
     */
    private List<ReadUserInfoVo> unReadUserList;
    /**
     * 模板字段列表
     */
    private List<AppsFieldVo> appsFieldList;
    /**
     * 申请评级信息
     */
    private AppsGradeInfoVo gradeInfo;
    /**
     * 申请抄送信息
     */
    private CcInfoVo ccInfo;
    /**
     * 申请送达信息
     */
    private ToInfoVo toInfo;
    /**
     * 申请抄送列表
     */
    private List<UserInfoVo> ccList;
    /**
     * 申请送达列表
     */
    private List<UserInfoVo> toList;
    /**
     * 是否允许编辑抄送
     */
    private int isAllowEditCc;
    /**
     * 是否允许编辑送达
     */
    private int isAllowEditTo;
    /**
     * 当前审批拒绝原因
     */
    private String currRefuseReason;
    /**
     * 业务进度列表
     */
    private List<AppsKVVo> synopsis;

    /**
     * 已评分答案（未评分答案不展示给用户）
     */
    private String markContent;
    /**
     * 抄送是否允许匿名
     */
    private int isCcAnonymous;

    /**
     * 送达是否允许匿名
     */
    private int isToAnonymous;
    /**
     * 最多抄送人数
     */
    private int ccMax;
    /**
     * 最多送达人数
     */
    private int toMax;
    /**
     * 最多重新发起次数
     */
    private int repostMax;
    /**
     * 抄送人是否必填
     */
    private int isCcNotNull;

    /**
     * 是否必须要有评论(0:不需要,1:可以无评论，2:必须有评论)
     */
    private int isRequireToContent;

    /**
     * 打分提示语
     */
    private String scoreTip;

    /**
     * 运行版本(老版本:0，新版本:1)
     */
    private int ver;

    /**
     * 是否对创建者隐藏评级
     */
    private int isHideGradeToCreator;

    /**
     * 接收类型(0:普通，1:返工专用)
     */
    private int receiveType;

    /**
     * 排行榜统计信息
     */
    private AppsRankVo rankInfo;

    /**
     * Returns the template summary string as stored; null until set.
     */
    public String getAppsDesc() {
        return appsDesc;
    }

    /**
     * Returns the stored list itself; changing it changes this item's field list.
     */
    public List<AppsFieldVo> getAppsFieldList() {
        return appsFieldList;
    }

    public String getAppsLogo() {
        return appsLogo;
    }

    public String getAppsName() {
        return appsName;
    }

    public String getAppsSource() {
        return appsSource;
    }

    /**
     * ccInfo and ccList are independent; setting one does not fill or clear the other.
     */
    public CcInfoVo getCcInfo() {
        return ccInfo;
    }

    /**
     * Returns the stored list; its size is not checked against ccMax.
     */
    public List<UserInfoVo> getCcList() {
        return ccList;
    }

    /**
     * 0 until set; this class never uses it to cap ccList.
     */
    public int getCcMax() {
        return ccMax;
    }

    /**
     * createTime, sendTime and recallTime are independent longs, each 0 until set.
     */
    public long getCreateTime() {
        return createTime;
    }

    public UserInfoVo getCreator() {
        return creator;
    }

    public String getCurrRefuseReason() {
        return currRefuseReason;
    }

    /**
     * Null until set, in which case there is no grading info to read.
     */
    public AppsGradeInfoVo getGradeInfo() {
        return gradeInfo;
    }

    public long getId() {
        return id;
    }

    /**
     * Int flag, 0 when unset.
     */
    public int getIsAllowEditCc() {
        return isAllowEditCc;
    }

    public int getIsAllowEditTo() {
        return isAllowEditTo;
    }

    /**
     * Int flag, 0 when unset; setting it does not change what ccList holds.
     */
    public int getIsCcAnonymous() {
        return isCcAnonymous;
    }

    /**
     * Int flag, 0 when unset.
     */
    public int getIsHideGradeToCreator() {
        return isHideGradeToCreator;
    }

    /**
     * A new instance reads 0, which the noted codes define as no comment needed.
     */
    public int getIsRequireToContent() {
        return isRequireToContent;
    }

    public int getIsToAnonymous() {
        return isToAnonymous;
    }

    /**
     * mainId, submitId and id are separate keys, each 0 until set, and none is derived from
     * another.
     */
    public long getMainId() {
        return mainId;
    }

    public String getMarkContent() {
        return markContent;
    }

    /**
     * Any int is stored, including values outside the three noted codes; an unset instance reads
     * 0, which matches none of them.
     */
    public int getOptState() {
        return optState;
    }

    /**
     * Like optState, defaults to 0, which is outside the two noted codes.
     */
    public int getOptType() {
        return optType;
    }

    /**
     * Null until set.
     */
    public AppsRankVo getRankInfo() {
        return rankInfo;
    }

    /**
     * Set independently of readUserList, so readNum can differ from readUserList.size().
     */
    public int getReadNum() {
        return readNum;
    }

    public List<ReadUserInfoVo> getReadUserList() {
        return readUserList;
    }

    /**
     * 0 until set, so 0 is the only sign here that no recall time was recorded.
     */
    public long getRecallTime() {
        return recallTime;
    }

    public UserInfoVo getRecallUser() {
        return recallUser;
    }

    /**
     * A new instance reads 0, the normal receive type per the noted codes.
     */
    public int getReceiveType() {
        return receiveType;
    }

    /**
     * 0 until set; this class keeps no running count of reposts to compare with it.
     */
    public int getRepostMax() {
        return repostMax;
    }

    /**
     * Set independently of scoreUserList; nothing recomputes it from the list.
     */
    public int getScoreNum() {
        return scoreNum;
    }

    public String getScoreTip() {
        return scoreTip;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<ScoreUserInfoVo> getScoreUserList() {
        return scoreUserList;
    }

    public long getSendTime() {
        return sendTime;
    }

    public UserInfoVo getSender() {
        return sender;
    }

    /**
     * Null until set.
     */
    public String getSerialUuid() {
        return serialUuid;
    }

    public long getSubmitId() {
        return submitId;
    }

    /**
     * A new instance reads 0, which the noted codes treat as not yet signed for.
     */
    public int getSubmitState() {
        return submitState;
    }

    /**
     * Returns the stored progress list in whatever order it was set.
     */
    public List<AppsKVVo> getSynopsis() {
        return synopsis;
    }

    /**
     * toInfo and toList are independent, like ccInfo and ccList.
     */
    public ToInfoVo getToInfo() {
        return toInfo;
    }

    public List<UserInfoVo> getToList() {
        return toList;
    }

    /**
     * 0 until set; never compared with toList here.
     */
    public int getToMax() {
        return toMax;
    }

    public int getType() {
        return type;
    }

    /**
     * Set independently of unReadUserList, so the two can differ.
     */
    public int getUnReadNum() {
        return unReadNum;
    }

    public List<ReadUserInfoVo> getUnReadUserList() {
        return unReadUserList;
    }

    /**
     * Set independently of unScoreUserList, so the two can differ.
     */
    public int getUnScoreNum() {
        return unScoreNum;
    }

    public List<ScoreUserInfoVo> getUnScoreUserList() {
        return unScoreUserList;
    }

    /**
     * Reads the userAuth field declared at the end of the class; null until setUserAuth is called.
     */
    public AppsUserAuthVo getUserAuth() {
        return userAuth;
    }

    /**
     * A new instance reads 0, which the noted codes define as the old version.
     */
    public int getVer() {
        return ver;
    }

    /**
     * Returns the int flag as stored; 0 when unset.
     */
    public int isCcNotNull() {
        return isCcNotNull;
    }

    public void setAppsDesc(String appsDesc) {
        this.appsDesc = appsDesc;
    }

    public void setAppsFieldList(List<AppsFieldVo> appsFieldList) {
        this.appsFieldList = appsFieldList;
    }

    public void setAppsLogo(String appsLogo) {
        this.appsLogo = appsLogo;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public void setAppsSource(String appsSource) {
        this.appsSource = appsSource;
    }

    public void setCcInfo(CcInfoVo ccInfo) {
        this.ccInfo = ccInfo;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show through getCcList.
     */
    public void setCcList(List<UserInfoVo> ccList) {
        this.ccList = ccList;
    }

    public void setCcMax(int ccMax) {
        this.ccMax = ccMax;
    }

    public void setCcNotNull(int isCcNotNull) {
        this.isCcNotNull = isCcNotNull;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreator(UserInfoVo creator) {
        this.creator = creator;
    }

    public void setCurrRefuseReason(String currRefuseReason) {
        this.currRefuseReason = currRefuseReason;
    }

    public void setGradeInfo(AppsGradeInfoVo gradeInfo) {
        this.gradeInfo = gradeInfo;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAllowEditCc(int isAllowEditCc) {
        this.isAllowEditCc = isAllowEditCc;
    }

    public void setIsAllowEditTo(int isAllowEditTo) {
        this.isAllowEditTo = isAllowEditTo;
    }

    public void setIsCcAnonymous(int isCcAnonymous) {
        this.isCcAnonymous = isCcAnonymous;
    }

    public void setIsHideGradeToCreator(int isHideGradeToCreator) {
        this.isHideGradeToCreator = isHideGradeToCreator;
    }

    public void setIsRequireToContent(int isRequireToContent) {
        this.isRequireToContent = isRequireToContent;
    }

    public void setIsToAnonymous(int isToAnonymous) {
        this.isToAnonymous = isToAnonymous;
    }

    public void setMainId(long mainId) {
        this.mainId = mainId;
    }

    public void setMarkContent(String markContent) {
        this.markContent = markContent;
    }

    public void setOptState(int optState) {
        this.optState = optState;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public void setRankInfo(AppsRankVo rankInfo) {
        this.rankInfo = rankInfo;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    /**
     * Stores the reference only; readNum is left unchanged.
     */
    public void setReadUserList(List<ReadUserInfoVo> readUserList) {
        this.readUserList = readUserList;
    }

    public void setRecallTime(long recallTime) {
        this.recallTime = recallTime;
    }

    public void setRecallUser(UserInfoVo recallUser) {
        this.recallUser = recallUser;
    }

    public void setReceiveType(int receiveType) {
        this.receiveType = receiveType;
    }

    public void setRepostMax(int repostMax) {
        this.repostMax = repostMax;
    }

    public void setScoreNum(int scoreNum) {
        this.scoreNum = scoreNum;
    }

    public void setScoreTip(String scoreTip) {
        this.scoreTip = scoreTip;
    }

    /**
     * Stores the reference only; scoreNum and unScoreNum are left unchanged.
     */
    public void setScoreUserList(List<ScoreUserInfoVo> scoreUserList) {
        this.scoreUserList = scoreUserList;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSender(UserInfoVo sender) {
        this.sender = sender;
    }

    public void setSerialUuid(String serialUuid) {
        this.serialUuid = serialUuid;
    }

    public void setSubmitId(long submitId) {
        this.submitId = submitId;
    }

    public void setSubmitState(int submitState) {
        this.submitState = submitState;
    }

    public void setSynopsis(List<AppsKVVo> synopsis) {
        this.synopsis = synopsis;
    }

    public void setToInfo(ToInfoVo toInfo) {
        this.toInfo = toInfo;
    }

    public void setToList(List<UserInfoVo> toList) {
        this.toList = toList;
    }

    public void setToMax(int toMax) {
        this.toMax = toMax;
    }

    /**
     * Any int is stored as given.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public void setUnReadUserList(List<ReadUserInfoVo> unReadUserList) {
        this.unReadUserList = unReadUserList;
    }

    public void setUnScoreNum(int unScoreNum) {
        this.unScoreNum = unScoreNum;
    }

    public void setUnScoreUserList(List<ScoreUserInfoVo> unScoreUserList) {
        this.unScoreUserList = unScoreUserList;
    }

    /**
     * Stores the reference; passing null clears it.
     */
    public void setUserAuth(AppsUserAuthVo userAuth) {
        this.userAuth = userAuth;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * 用户权限（用户是否是创建者或审批人）
     */
    private AppsUserAuthVo userAuth;
}
