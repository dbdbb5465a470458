package com.sylefen.saas_reconfiguration.modules.study.bean.courestheme;

import java.io.Serializable;

/**
 * 主题学习的阶段
 */
public class NewStageVo implements Serializable {
}
