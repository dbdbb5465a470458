package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 用户
 */
public class UserVo implements Serializable {
}
