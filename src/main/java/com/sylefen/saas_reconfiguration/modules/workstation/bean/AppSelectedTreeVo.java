package com.sylefen.saas_reconfiguration.modules.workstation.bean;

/**
 * 工作台已选应用树（body of the app selection request）
 */
public class AppSelectedTreeVo {
}
