package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 接收信息
 */
public class ToInfoVo implements Serializable {
    /**
     * 接收人数
     */
    private int total;

    public int getTotal() {
        return total;
    }
}
