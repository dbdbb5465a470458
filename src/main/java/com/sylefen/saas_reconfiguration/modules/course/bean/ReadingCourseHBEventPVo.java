package com.sylefen.saas_reconfiguration.modules.course.bean;

/**
 * 课程阅读心跳事件（body of the reading heartbeat report）
 */
public class ReadingCourseHBEventPVo {
}
