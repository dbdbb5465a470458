/*
 * Serializable data holder for one internal training theme. It carries the theme's id,
 * organization, name, description and attached files, then a plan phase and a feedback phase that
 * each have their own main id, begin and end time and state. It also holds counts of finished
 * participants and of rejected plans and feedbacks, plus the list of participant plan records.
 * Every member is a plain getter or setter that reads or writes its field directly, with no
 * validation, copying or derived values. Numeric fields default to 0, and the strings and lists
 * stay null until set.
 */
package com.sylefen.saas_reconfiguration.modules.trainers.bean;

import com.sylefen.saas_reconfiguration.modules.course.bean.FileVo;

import java.io.Serializable;
import java.util.List;

public class InternalTrainingThemeVo implements Serializable {
    public int getAdminIsTeacher() {
        return adminIsTeacher;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the stored list reference itself, so a caller that changes it also changes this
     * object's contents.
     */
    public List<FileVo> getExtraList() {
        return extraList;
    }

    /**
     * The plan and feedback windows are kept as raw longs; nothing in this class checks that a
     * begin time precedes its end time.
     */
    public long getFbBeginTime() {
        return fbBeginTime;
    }

    public long getFbEndTime() {
        return fbEndTime;
    }

    public long getFbMainId() {
        return fbMainId;
    }

    public int getFbState() {
        return fbState;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public long getId() {
        return id;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public String getName() {
        return name;
    }

    public long getOrgId() {
        return orgId;
    }

    public long getPlanBeginTime() {
        return planBeginTime;
    }

    public long getPlanEndTime() {
        return planEndTime;
    }

    /**
     * Like getExtraList, this hands out the stored reference, not a copy.
     */
    public List<InternalTrainingPlanVo> getPlanList() {
        return planList;
    }

    public long getPlanMainId() {
        return planMainId;
    }

    public int getPlanState() {
        return planState;
    }

    public int getRefuseFbAppsAccount() {
        return refuseFbAppsAccount;
    }

    public int getRefusePlanAppsAccount() {
        return refusePlanAppsAccount;
    }

    public int getState() {
        return state;
    }

    public void setAdminIsTeacher(int adminIsTeacher) {
        this.adminIsTeacher = adminIsTeacher;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Stores the caller's list as is; passing null makes getExtraList return null.
     */
    public void setExtraList(List<FileVo> extraList) {
        this.extraList = extraList;
    }

    public void setFbBeginTime(long fbBeginTime) {
        this.fbBeginTime = fbBeginTime;
    }

    public void setFbEndTime(long fbEndTime) {
        this.fbEndTime = fbEndTime;
    }

    public void setFbMainId(long fbMainId) {
        this.fbMainId = fbMainId;
    }

    public void setFbState(int fbState) {
        this.fbState = fbState;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAdmin(int isAdmin) {
        this.isAdmin = isAdmin;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }

    public void setPlanBeginTime(long planBeginTime) {
        this.planBeginTime = planBeginTime;
    }

    public void setPlanEndTime(long planEndTime) {
        this.planEndTime = planEndTime;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through getPlanList.
     */
    public void setPlanList(List<InternalTrainingPlanVo> planList) {
        this.planList = planList;
    }

    public void setPlanMainId(long planMainId) {
        this.planMainId = planMainId;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public void setRefuseFbAppsAccount(int refuseFbAppsAccount) {
        this.refuseFbAppsAccount = refuseFbAppsAccount;
    }

    public void setRefusePlanAppsAccount(int refusePlanAppsAccount) {
        this.refusePlanAppsAccount = refusePlanAppsAccount;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Flag-like values such as this one and isAdmin are ints rather than booleans; this class does
     * not define which numbers they take.
     */
    private int adminIsTeacher;// 管理员是否参与培训

    private String description;// string 描述

    private List<FileVo> extraList;

    private long fbBeginTime;// 反馈开始时间

    private long fbEndTime;// 反馈结束时间

    private long fbMainId;// 反馈id

    /**
     * Plan and feedback states are stored as separate ints next to the overall state; nothing here
     * ties the three together.
     */
    private int fbState;// 反馈状态

    private int finishCount;// int 完成人数

    private long id;// 培训id

    private int isAdmin;// 是否是后台管理员

    private String name;// 培训主题

    private long orgId;// 培训的组织id

    private long planBeginTime;// 计划开始时间

    private long planEndTime;// 计划结束时间

    private List<InternalTrainingPlanVo> planList;// 参与人员的所有反馈列表

    private long planMainId;// 计划id

    private int planState;// 计划状态

    /**
     * Counts kept as ints and set from outside; they are not computed from planList.
     */
    private int refuseFbAppsAccount;// 反馈不通过的人数

    private int refusePlanAppsAccount;// 计划不通过的人数

    private int state;// 状态
}
