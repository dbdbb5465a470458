/*
 * Carries one circle post, either a plain topic or a vote, as a serializable bean with plain
 * getters and setters. Callers fill it through the setters and read it back through the getters.
 * No method validates or converts a value, and each setter stores exactly what it is given,
 * including list and object references, so later changes to a passed list show through the getter.
 * The constants name the codes for type, objStage, objType and anonymousFlag, but isAnonymous is
 * the only member that reads one of them or derives anything from a field.
 */
package com.sylefen.saas_reconfiguration.modules.circle.bean;

import com.sylefen.saas_reconfiguration.modules.base.bean.CategoryVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class TopicVo implements Serializable {
    /**
     * The two codes for the type field; setType does not check against them, so any string is
     * stored as given.
     */
    public static final String TYPE_TOPIC = "UR01";// 话题类型
    public static final String TYPE_VOTE = "VT03";// 投票类型
    /**
     * Values for objStage. A new instance holds 0, which matches none of these three, until
     * setObjStage is called.
     */
    public static final int OBJ_STAGE_NOT_START = 1;// 投票未开始
    public static final int OBJ_STAGE_ING = 2;// 投票进行中
    public static final int OBJ_STAGE_FINISHED = 3;// 投票已结束
    /**
     * Values for objType; setObjType does not enforce them either, so any int is stored.
     */
    public static final int OBJ_TYPE_SINGLE = 1;// 单选
    public static final int OBJ_TYPE_MULTI = 2;// 多选
    /**
     * isAnonymous treats only ANONYMOUS_FLAG_NO as non-anonymous, so any other flag value, not
     * just ANONYMOUS_FLAG, counts as anonymous.
     */
    public static final int ANONYMOUS_FLAG_NO = 0;// 非匿名
    public static final int ANONYMOUS_FLAG = 1;// 匿名

    /**
     * Fixed so that instances serialized earlier can still be read after compatible changes to the
     * class; changing it makes such instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -5555588967873871877L;

    private String id;// 话题ID
    /**
     * Serializing a topic also writes this list and its UserInfo3rdVo elements, which implement
     * Serializable. The same holds for every nested object field here, each of which must be
     * serializable or writing fails with NotSerializableException.
     */
    private List<UserInfo3rdVo> inviteeUsers;// 被邀请用户
    private String title;// 话题标题
    private String content;// 话题内容
    /**
     * Kept as a String, as are awasomCount and offeredCoinNums, so callers parse it themselves and
     * must allow for null when it was never set.
     */
    private String countOfComments;// 评论总数
    private String caseNo;// 是否精华
    private boolean hasAppraised;// 当前用户是否已评价过该专家
    private int sex;// 当前用户性别
    private String type; // 话题类型
    private CategoryVo category;// 分类
    /**
     * objId, objType, objStage and endDate are primitives and read 0 when unset, so a plain topic
     * that never had them set reports vote id 0 and stage 0.
     */
    private long objId; //投票ID
    private int objType; //投票选择类型 1-单选 2-多选
    private int objStage; //投票阶段 1-未开始 2-进行中 3-已结束
    private String offeredCoinNums;//赠送币数量
    private boolean doYouOffered;// 当前用户是否已赠送币
    private long audioId;// 音频消息ID
    private int audioState;// 语音是否读
    private int audioDuration;// 语音时间间隔
    private String audioUrl;// 音频文件URL
    /**
     * Independent of imgURL: setting one leaves the other unchanged.
     */
    private ArrayList<String> imgURLs;// 多图
    private String imgURL;// 图片URL
    private String winnersInfo;// 投票获数量最多获奖人信息
    private User user;// 用户对象
    /**
     * Not kept in step with groupId and groupName; the three are set separately and can disagree.
     */
    private MyCircleVo groupBaseVo;// 圈子对象
    private String subjectId; //专题ID
    private List<CourseItemBean> attachCourses; //附加课程列表
    private String publishType; //发布类型
    private String groupId;// 发布到的圈子的ID
    private String groupName;// 发布到的圈子的名称
    private int topFlag;// 置顶标示
    private String awasomCount;// 点赞数
    /**
     * createDate, lastPostDate and endDate are plain longs with no unit conversion here; they are
     * returned exactly as set.
     */
    private long createDate;// 创建日期
    private long lastPostDate;// 评论时间
    private boolean doYouAwesomed;// 是否点赞
    /**
     * Separate from favorited below. setDoYouFavorite and setFavorited each change only their own
     * field, so the two can disagree.
     */
    private boolean doYouFavorite;// 是否收藏
    private int anonymousFlag;// 匿名
    private long endDate;// 结束时间
    private boolean favorited;// 收藏
    private boolean finishFlag;// 答案状态 true-已公布答案 false-未公布答案
    private boolean hot;// 热度标示
    private boolean invitee;// 是否为被邀请者
    private boolean recommended;// 是否推荐

    public int getAnonymousFlag() {
        return anonymousFlag;
    }

    public List<CourseItemBean> getAttachCourses() {
        return attachCourses;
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

    public String getAwasomCount() {
        return awasomCount;
    }

    public String getCaseNo() {
        return caseNo;
    }

    public CategoryVo getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    public String getCountOfComments() {
        return countOfComments;
    }

    public long getCreateDate() {
        return createDate;
    }

    public boolean isDoYouAwesomed() {
        return doYouAwesomed;
    }

    public boolean isDoYouOffered() {
        return doYouOffered;
    }

    public boolean isFavorited() {
        return favorited;
    }

    public long getEndDate() {
        return endDate;
    }

    public MyCircleVo getGroupBaseVo() {
        return groupBaseVo;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isHasAppraised() {
        return hasAppraised;
    }

    public String getId() {
        return id;
    }

    public String getImgURL() {
        return imgURL;
    }

    public ArrayList<String> getImgURLs() {
        return imgURLs;
    }

    public List<UserInfo3rdVo> getInviteeUsers() {
        return inviteeUsers;
    }

    public long getLastPostDate() {
        return lastPostDate;
    }

    public long getObjId() {
        return objId;
    }

    public int getObjStage() {
        return objStage;
    }

    public int getObjType() {
        return objType;
    }

    public String getOfferedCoinNums() {
        return offeredCoinNums;
    }

    public String getPublishType() {
        return publishType;
    }

    public int getSex() {
        return sex;
    }

    public String getSubjectId() {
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

    public User getUser() {
        return user;
    }

    public String getWinnersInfo() {
        return winnersInfo;
    }

    /**
     * Example: flag 0 gives false, 1 gives true, and an unexpected 2 also gives true because only
     * 0 is tested. Unset, the flag is 0, so a new topic is not anonymous.
     */
    public boolean isAnonymous() {
        return anonymousFlag != ANONYMOUS_FLAG_NO;
    }

    public boolean isDoYouFavorite() {
        return doYouFavorite;
    }

    public boolean isFinishFlag() {
        return finishFlag;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isInvitee() {
        return invitee;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setAnonymousFlag(int anonymousFlag) {
        this.anonymousFlag = anonymousFlag;
    }

    public void setAttachCourses(List<CourseItemBean> attachCourses) {
        this.attachCourses = attachCourses;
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

    public void setAwasomCount(String awasomCount) {
        this.awasomCount = awasomCount;
    }

    public void setCaseNo(String caseNo) {
        this.caseNo = caseNo;
    }

    public void setCategory(CategoryVo category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCountOfComments(String countOfComments) {
        this.countOfComments = countOfComments;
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

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setFavorited(boolean favorited) {
        this.favorited = favorited;
    }

    public void setFinishFlag(boolean finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setGroupBaseVo(MyCircleVo groupBaseVo) {
        this.groupBaseVo = groupBaseVo;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setHasAppraised(boolean hasAppraised) {
        this.hasAppraised = hasAppraised;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }

    /**
     * Stores the caller's list itself, not a copy, so later additions to it show up through
     * getImgURLs.
     */
    public void setImgURLs(ArrayList<String> imgURLs) {
        this.imgURLs = imgURLs;
    }

    public void setInvitee(boolean invitee) {
        this.invitee = invitee;
    }

    public void setInviteeUsers(List<UserInfo3rdVo> inviteeUsers) {
        this.inviteeUsers = inviteeUsers;
    }

    public void setLastPostDate(long lastPostDate) {
        this.lastPostDate = lastPostDate;
    }

    public void setObjId(long objId) {
        this.objId = objId;
    }

    public void setObjStage(int objStage) {
        this.objStage = objStage;
    }

    public void setObjType(int objType) {
        this.objType = objType;
    }

    public void setOfferedCoinNums(String offeredCoinNums) {
        this.offeredCoinNums = offeredCoinNums;
    }

    public void setPublishType(String publishType) {
        this.publishType = publishType;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSubjectId(String subjectId) {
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

    public void setUser(User user) {
        this.user = user;
    }

    public void setWinnersInfo(String winnersInfo) {
        this.winnersInfo = winnersInfo;
    }
}
