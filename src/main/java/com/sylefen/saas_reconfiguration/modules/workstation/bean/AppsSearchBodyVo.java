package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台应用搜索条件（body of the app search request）
 */
public class AppsSearchBodyVo {
}
