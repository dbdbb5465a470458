/*
 * Declares an empty class with no fields or methods.
 */
package com.sylefen.saas_reconfiguration.modules.course.bean;

public class CourseRecommendHeadVo {
}
