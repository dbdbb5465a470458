package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 提交的字段值：id 与 value / valueList / deptValue，沿用 AppsFieldVo 的字段
 */
public class AppsSubmitFieldVo extends AppsFieldVo {
}
