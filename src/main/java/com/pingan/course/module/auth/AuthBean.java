/*
 * Holds the system feature switches returned by the server, which AuthController also stores as
 * JSON. Most switches are int flags where 1 means open and 0 means closed, read through getters.
 * opertationList holds granted operation codes, and isAuthOpen matches an AuthCode against it by
 * name. Gson reads and writes these fields by their field names, so renaming a field changes the
 * JSON key it maps to.
 */
package com.pingan.course.module.auth;

import app.util.ViewUtils;

import com.pingan.common.core.bean.BaseReceivePacket;

import java.util.List;

/**
 * Describe:系统开关
 */

public class AuthBean extends BaseReceivePacket {

    private int im_function;    // 即时聊天 1/打开 0/关闭
    private int itrain_function;    //模拟练习
    private int studymap_function;//学习地图
    private int face_function;//人脸识别
    private int study_panorama_function;//学习全景
    /**
     * Feeds the payment flag in AuthController, which forces that flag open for users with no id.
     */
    private int tob_payment_function;

    /**
     * 学习地图
     */
    public int getHasStdMapAuth() {
        return studymap_function;
    }

    /**
     * 即时聊天
     */
    public int getHasImAuth() {
        return im_function;
    }

    /**
     * 人脸识别
     */
    public int getFaceFunction() {
        return face_function;
    }

    /**
     * 模拟练习
     */
    public int getHasItrainAuth() {
        return itrain_function;
    }

    /**
     * 学习全景
     */
    public int getHasStudyPanoramaAuth() {
        return study_panorama_function;
    }

    /**
     * 学习签到
     */
    private int study_sign_function;

    /**
     * 学习计划督学
     */
    private int course_supervise_function;


    /**
     * 实名认证开关
     */
    private int real_name_verify_function;

    /**
     * Each entry whose operationCode equals an AuthCode constant name turns that code on.
     */
    private List<Opertation> opertationList;

    private int short_video_function;

    /**
     * 是否开启AskBOB 机器人
     */
    private int study_assistant_function;

    /**
     * Leader push course
     *  0 no authority
     *  1 have authority
     */
    private int leader_push_course;

    /**
     *  1/打开 0/关闭
     */
    private int itrain_supervision_function;

    /**
     * Read by AuthController as the practice-supervision switch.
     */
    public int getItrain_supervision_function() {
        return itrain_supervision_function;
    }

    public void setShort_video_function(int short_video_function) {
        this.short_video_function = short_video_function;
    }

    public void setTob_payment_function(int tob_payment_function) {
        this.tob_payment_function = tob_payment_function;
    }

    public int getShortVideoFunction() {
        return short_video_function;
    }

    public int getTob_payment_function() {
        return tob_payment_function;
    }

    public int getRealNameVerifyFunction() {
        return real_name_verify_function;
    }

    /**
     * False when the list is null or empty; otherwise true as soon as one entry's operationCode
     * equals authCode.name() in a case-sensitive comparison, and false if none does.
     */
    public boolean isAuthOpen(AuthCode authCode) {
        if (ViewUtils.isCollectionEmpty(opertationList)) {
            return false;
        }

        for (Opertation opertation : opertationList) {
            if (authCode.name().equals(opertation.operationCode)) {
                return true;
            }
        }
        return false;
    }

    public int getCourseSuperviseFunction() {
        return course_supervise_function;
    }

    public int getStudySignFunction() {
        return study_sign_function;
    }

    public void setStudy_assistant_function(int study_assistant_function) {
        this.study_assistant_function = study_assistant_function;
    }

    public int getStudy_assistant_function() {
        return study_assistant_function;
    }

    public int getLeaderPushCourse() {
        return leader_push_course;
    }

    public void setLeaderPushCourse(int leader_push_course) {
        this.leader_push_course = leader_push_course;
    }

    public static class Opertation {
        /**
         * Not used by isAuthOpen; only operationCode is matched.
         */
        public String name;
        public String operationCode;
    }

    @Override
    public String toString() {
        // Leaves out opertationList and itrain_supervision_function.
        return "AuthBean{" +
                "im_function=" + im_function +
                ", studymap_function=" + studymap_function +
                ", face_function=" + face_function +
                ", itrain_function=" + itrain_function +
                ", tob_payment_function=" + tob_payment_function +
                ", study_panorama_function=" + study_panorama_function +
                ", short_video_function=" + short_video_function +
                ", study_assistant_function=" + study_assistant_function +
                ", real_name_verify_function=" + real_name_verify_function +
                ", study_sign_function=" + study_sign_function +
                ", course_supervise_function=" + course_supervise_function +
                ", leader_push_course=" + leader_push_course +
                '}';
    }
}
