/*
 * Holds the full detail of one library resource as a Serializable bag of fields: ids, texts, a
 * creator User, classify id strings, counters, boolean flags, resource URLs and three icon sizes.
 * Every accessor reads or writes its field directly, with no checks, copies or derived values.
 * Until a setter runs, the numbers read 0, the booleans false and the references null. The
 * DATA_TYPE_ constants number nine kinds from 1 to 9, and this class itself ties them to none of
 * its fields.
 */
package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.bean.User;

import java.io.Serializable;
import java.util.List;

public class UserLibraryDetailVo implements Serializable{

    /**
     * A fixed UID keeps data written by Java serialization readable after compatible edits such as
     * adding a field. Changing this value makes earlier serialized instances fail to load with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4936740378480663584L;

    /**视频*/
    public static final int DATA_TYPE_VIDEO = 1;
    /**图片*/
    public static final int DATA_TYPE_IMAGE = 2;
    /**PDF*/
    public static final int DATA_TYPE_PDF = 3;
    /**PPT*/
    public static final int DATA_TYPE_PPT = 4;
    /**WORD*/
    public static final int DATA_TYPE_WORD = 5;
    /**URL*/
    public static final int DATA_TYPE_URL = 6;
    /**文本*/
    public static final int DATA_TYPE_TEXT = 7;
    /**HTML5*/
    public static final int DATA_TYPE_HTML5 = 8;
    /**音频*/
    public static final int DATA_TYPE_AUDIO = 9;

    private long libraryId;
    private long resId;
    private String title;
    /**
     * Kept apart from description: setting one never changes the other, and neither is shortened
     * or derived here.
     */
    private String minDescription;
    private String description;
    private long pages;
    private int audioTime;
    private String displayReason;
    /**
     * Java serialization writes the creator with this object, so a non-null creator whose class is
     * not Serializable makes writeObject throw NotSerializableException.
     */
    private User creator;
    private long createDate;
    /**
     * Stored as the given reference and returned as that same reference, so changes made through
     * the list from getClassifyIds alter this object. Serializing needs the runtime list type to
     * be serializable.
     */
    private List<String> classifyIds;
    private long readNumber;
    private long appraiseNum;
    private long collectNumber;
    /**
     * Held as a String, unlike the long counters around it, so no numeric check or conversion
     * happens here.
     */
    private String obtainCoin;
    private long pubTime;
    /**
     * An int rather than a boolean like the flags below, so any value may be stored, and this
     * class gives no value a meaning.
     */
    private int topFlag;
    private boolean appraiseFlag;
    private boolean collectFlag;
    private String resName;
    /**
     * An int, while targetResTypeId is a long; both pass through unchanged, and neither is checked
     * against the DATA_TYPE_ range of 1 to 9.
     */
    private int resTypeId;
    private long targetResTypeId;
    private String resUrl;
    private String resPackageUrl;
    private String bigIcon;
    private String middleIcon;
    private String smallIcon;
    private String contents;
    /**
     * Like the other boolean flags, this reads false until set, so an unset flag cannot be told
     * apart from one set to false.
     */
    private boolean rewardFlag;
    /**
     * 资源类型
     */
    private String resTypeName;

    /**
     * 文件状态
     */
    private int ossState;
    /**
     * Declared after the two annotated fields above and handled by accessors at the end of the
     * class, but it behaves like the other flags and defaults to false.
     */
    private boolean readFlag;

    public long getLibraryId() {
        return libraryId;
    }

    public long getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public long getPages() {
        return pages;
    }

    public int getAudioTime() {
        return audioTime;
    }

    public String getDisplayReason() {
        return displayReason;
    }

    public User getCreator() {
        return creator;
    }

    public long getCreateDate() {
        return createDate;
    }

    public List<String> getClassifyIds() {
        return classifyIds;
    }

    public long getReadNumber() {
        return readNumber;
    }

    public long getAppraiseNum() {
        return appraiseNum;
    }

    public long getCollectNumber() {
        return collectNumber;
    }

    public String getObtainCoin() {
        return obtainCoin;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public boolean isAppraiseFlag() {
        return appraiseFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public String getResName() {
        return resName;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public long getTargetResTypeId() {
        return targetResTypeId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public String getResPackageUrl() {
        return resPackageUrl;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public String getMiddleIcon() {
        return middleIcon;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public String getContents() {
        return contents;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setPages(long pages) {
        this.pages = pages;
    }

    public void setAudioTime(int audioTime) {
        this.audioTime = audioTime;
    }

    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }

    public void setCreator(User creator) {
        this.creator = creator;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setClassifyIds(List<String> classifyIds) {
        this.classifyIds = classifyIds;
    }

    public void setReadNumber(long readNumber) {
        this.readNumber = readNumber;
    }

    public void setAppraiseNum(long appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setCollectNumber(long collectNumber) {
        this.collectNumber = collectNumber;
    }

    public void setObtainCoin(String obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setAppraiseFlag(boolean appraiseFlag) {
        this.appraiseFlag = appraiseFlag;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    public void setTargetResTypeId(long targetResTypeId) {
        this.targetResTypeId = targetResTypeId;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setResPackageUrl(String resPackageUrl) {
        this.resPackageUrl = resPackageUrl;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setMiddleIcon(String middleIcon) {
        this.middleIcon = middleIcon;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isRewardFlag() {
        return rewardFlag;
    }

    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public String getResTypeName() {
        return resTypeName;
    }

    public void setResTypeName(String resTypeName) {
        this.resTypeName = resTypeName;
    }

    /**
     * No constants for file states are defined in this class, so the int is stored and returned as
     * given, 0 by default.
     */
    public int getOssState() {
        return ossState;
    }

    public void setOssState(int ossState) {
        this.ossState = ossState;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Replaces only the long text; minDescription keeps whatever value it already has.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }
}
