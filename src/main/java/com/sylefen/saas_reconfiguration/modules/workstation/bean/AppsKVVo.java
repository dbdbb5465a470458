package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 摘要键值
 */
public class AppsKVVo implements Serializable {
}
