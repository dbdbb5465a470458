/*
 * Holds the full detail view of one library entry: text and icons, creator and teacher,
 * classifications, counters, the file list and per-viewer flags. Every field is a passive value
 * and no getter computes anything, so counts and flags agree only as far as whoever fills the
 * object sets them together. It implements Serializable with a fixed serialVersionUID, so
 * serialized forms stay loadable across recompiles while the fields remain compatible.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;

import java.io.Serializable;
import java.util.List;

/**
 * 文档任务和酷秀详情
 *
 */
public class UserLibraryDetailVo implements Serializable {

    private static final long serialVersionUID = 5894232273048086952L;

    private long libraryId;
    private long pubTime;
    private String title;
    private String description;
    /**
     * contents, description and minDescription are three independent strings; minDescription is
     * not cut from description anywhere here.
     */
    private String contents;
    /**
     * bigIcon and smallIcon are separate strings; setting one leaves the other null.
     */
    private String bigIcon;
    private String smallIcon;
    private UserInfo3rdVo creator;
    /**
     * creator and teacher are held side by side, and either may be null; nothing here requires one
     * of them.
     */
    private TeacherVo teacher;
    private List<UserLibraryClassifyVo> classifyList;
    private int state;
    /**
     * createDate and pubTime are separate longs, each 0 until set.
     */
    private long createDate;
    private int topFlag;
    /**
     * readNumber, collectNumber and appraiseNum are totals that setReadFlag, setCollectFlag and
     * setAppraiseFlag never adjust, so recording a like means updating both appraiseFlag and
     * appraiseNum.
     */
    private int readNumber;
    private int collectNumber;
    private int appraiseNum;
    private int width;
    private int height;
    /**
     * resTypeId is an int with no constants in this class.
     */
    private int resTypeId;
    /**
     * obtainCoin is a String, unlike the int counters, so it can hold any text.
     */
    private String obtainCoin;
    /**
     * fileSize is stored apart from the sizes inside resUrls and is not summed from them, so a
     * list with files of size 10 and 20 leaves fileSize at whatever was set, 0 by default.
     */
    private List<ElviRixFileVo> resUrls;
    private long fileSize;
    /**
     * All four flags start false on a new instance, so an object whose flags were never set
     * reports the not-done state for each.
     */
    private boolean rewardFlag;// 是否已经打赏过了
    private boolean collectFlag;// 是否已经收藏过了，false未收藏，true收藏
    private boolean appraiseFlag;// false未点赞，true点过赞
    private boolean readFlag;// false未阅读，true阅读过
    private String minDescription;

    public int getAppraiseNum() {
        return appraiseNum;
    }

    public String getBigIcon() {
        return bigIcon;
    }

    public List<UserLibraryClassifyVo> getClassifyList() {
        return classifyList;
    }

    public int getCollectNumber() {
        return collectNumber;
    }

    public String getContents() {
        return contents;
    }

    public long getCreateDate() {
        return createDate;
    }

    public UserInfo3rdVo getCreator() {
        return creator;
    }

    public String getDescription() {
        return description;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getHeight() {
        return height;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public String getMinDescription() {
        return minDescription;
    }

    public String getObtainCoin() {
        return obtainCoin;
    }

    public long getPubTime() {
        return pubTime;
    }

    public int getReadNumber() {
        return readNumber;
    }

    public int getResTypeId() {
        return resTypeId;
    }

    public List<ElviRixFileVo> getResUrls() {
        return resUrls;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getState() {
        return state;
    }

    public TeacherVo getTeacher() {
        return teacher;
    }

    public String getTitle() {
        return title;
    }

    public int getTopFlag() {
        return topFlag;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAppraiseFlag() {
        return appraiseFlag;
    }

    public boolean isCollectFlag() {
        return collectFlag;
    }

    public boolean isReadFlag() {
        return readFlag;
    }

    public boolean isRewardFlag() {
        return rewardFlag;
    }

    public void setAppraiseFlag(boolean appraiseFlag) {
        this.appraiseFlag = appraiseFlag;
    }

    public void setAppraiseNum(int appraiseNum) {
        this.appraiseNum = appraiseNum;
    }

    public void setBigIcon(String bigIcon) {
        this.bigIcon = bigIcon;
    }

    public void setClassifyList(List<UserLibraryClassifyVo> classifyList) {
        this.classifyList = classifyList;
    }

    public void setCollectFlag(boolean collectFlag) {
        this.collectFlag = collectFlag;
    }

    public void setCollectNumber(int collectNumber) {
        this.collectNumber = collectNumber;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setCreator(UserInfo3rdVo creator) {
        this.creator = creator;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setMinDescription(String minDescription) {
        this.minDescription = minDescription;
    }

    public void setObtainCoin(String obtainCoin) {
        this.obtainCoin = obtainCoin;
    }

    public void setPubTime(long pubTime) {
        this.pubTime = pubTime;
    }

    public void setReadFlag(boolean readFlag) {
        this.readFlag = readFlag;
    }

    public void setReadNumber(int readNumber) {
        this.readNumber = readNumber;
    }

    public void setResTypeId(int resTypeId) {
        this.resTypeId = resTypeId;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getResUrls; the
     * same holds for classifyList.
     */
    public void setResUrls(List<ElviRixFileVo> resUrls) {
        this.resUrls = resUrls;
    }

    public void setRewardFlag(boolean rewardFlag) {
        this.rewardFlag = rewardFlag;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTeacher(TeacherVo teacher) {
        this.teacher = teacher;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
