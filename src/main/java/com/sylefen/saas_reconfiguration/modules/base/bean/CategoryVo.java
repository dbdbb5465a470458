package com.sylefen.saas_reconfiguration.modules.base.bean;

import java.io.Serializable;

/**
 * 分类
 */
public class CategoryVo implements Serializable {
}
