package com.sylefen.saas_reconfiguration.modules.project.bean;

import java.io.Serializable;

/**
 * 班级签到设备
 */
public class ClassSignMacVo implements Serializable {
}
