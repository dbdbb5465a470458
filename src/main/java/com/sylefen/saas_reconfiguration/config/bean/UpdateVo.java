package com.sylefen.saas_reconfiguration.config.bean;

import java.io.Serializable;

/**
 * 升级信息：是否有新版本、版本号、说明、下载地址和重要程度（1 重要，999 只提示）
 */
public class UpdateVo implements Serializable {
    private boolean hasNewVersion;
    private String versionName;
    private String description;
    private String downloadURL;
    private int important;

    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public int getImportant() {
        return important;
    }
}
