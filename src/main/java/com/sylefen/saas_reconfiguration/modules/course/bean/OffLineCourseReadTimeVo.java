package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 离线课程阅读时长（one entry of the offline read-time report）
 */
public class OffLineCourseReadTimeVo {
}
