package com.sylefen.saas_reconfiguration.modules.enterprise.bean;

/**
 * 任务点表单（body of the task item form request）
 */
public class TaskFormDefinitionBean {
}
