/*
 * Holds the fields of one teacher record: identifiers, counts, an ordering number, integer flags
 * and display texts, each with a getter and a setter. Because the class implements Serializable, a
 * whole instance can be written and read back through Java serialization, for example as an Intent
 * extra or in a Bundle. No field is validated, derived from another field or given a default here.
 * Primitive fields read as 0 until they are set, and String fields read as null.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.bean;

import java.io.Serializable;

/**
 * 名师信息
 */

public class TeacherVo implements Serializable {
    /**
     * A plain stored count: nothing here computes it from course data.
     */
    private int courseCount;
    private String coursePeriod;
    /**
     * Stored as a raw long; this class neither converts nor formats it.
     */
    private long createDate;
    private String description;
    /**
     * id, orgId and userId are three separate long identifiers, and none of them is derived from
     * another.
     */
    private long id;

    /**
     * An integer flag whose meaning for each value is not defined in this class.
     */
    private int isOpenGuestbook;
    private String label;
    private String levelBadge;
    private String levelName;
    private String name;
    private long orgId;
    private String position;
    /**
     * An ordering number kept as given; any sorting by it happens outside this class.
     */
    private int seqNo;
    /**
     * sex, state and type are integer codes, and this class does not restrict their ranges.
     */
    private int sex;
    private String specialSkill;
    private int state;
    private int topicalCount;
    private int type;
    private long userId;
    /**
     * A String kept unchanged, named userhead as it stands.
     */
    private String userhead;

    public int getCourseCount() {
        return courseCount;
    }

    public String getCoursePeriod() {
        return coursePeriod;
    }

    public long getCreateDate() {
        return createDate;
    }

    public String getDescription() {
        return description;
    }

    public long getId() {
        return id;
    }

    public int getIsOpenGuestbook() {
        return isOpenGuestbook;
    }

    public String getLabel() {
        return label;
    }

    public String getLevelBadge() {
        return levelBadge;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getName() {
        return name;
    }

    public long getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public int getSex() {
        return sex;
    }

    public String getSpecialSkill() {
        return specialSkill;
    }

    public int getState() {
        return state;
    }

    public int getTopicalCount() {
        return topicalCount;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserhead() {
        return userhead;
    }

    public void setCourseCount(int courseCount) {
        this.courseCount = courseCount;
    }

    public void setCoursePeriod(String coursePeriod) {
        this.coursePeriod = coursePeriod;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsOpenGuestbook(int isOpenGuestbook) {
        this.isOpenGuestbook = isOpenGuestbook;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLevelBadge(String levelBadge) {
        this.levelBadge = levelBadge;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSpecialSkill(String specialSkill) {
        this.specialSkill = specialSkill;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTopicalCount(int topicalCount) {
        this.topicalCount = topicalCount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserhead(String userhead) {
        this.userhead = userhead;
    }
}
