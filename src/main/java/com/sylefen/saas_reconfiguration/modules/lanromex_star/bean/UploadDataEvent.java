package com.sylefen.saas_reconfiguration.modules.lanromex_star.bean;

/**
 * 上传（或编辑）素材完成后发出的事件
 */
public class UploadDataEvent {

    private boolean success;

    public UploadDataEvent(boolean success) {
        this.success = success;
    }
}
