package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 表单的提交情况：已提交时有 submitId，未提交时只有 mainId
 */
public class SubmitResultVo implements Serializable {
    private long mainId;
    private long submitId;

    public long getMainId() {
        return mainId;
    }

    public long getSubmitId() {
        return submitId;
    }
}
