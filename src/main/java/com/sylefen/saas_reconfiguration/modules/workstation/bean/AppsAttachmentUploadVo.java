package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 新生成的附件上传地址
 */
public class AppsAttachmentUploadVo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }
}
