package com.sylefen.saas_reconfiguration.modules.login.bean;

/**
 * 注册信息项（one entry of the register-users request）
 */
public class RegisterUserItemVo {
}
