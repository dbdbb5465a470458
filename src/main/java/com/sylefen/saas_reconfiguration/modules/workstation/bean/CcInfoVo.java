package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 抄送信息
 */
public class CcInfoVo implements Serializable {
    /**
     * 抄送人数
     */
    private int total;

    public int getTotal() {
        return total;
    }
}
