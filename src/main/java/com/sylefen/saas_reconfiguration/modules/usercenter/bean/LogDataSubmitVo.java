package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.File;

/**
 * 一份待上传的埋点日志: 类型(course、workbench)、记录的起止时间和写好的日志文件。
 */
public class LogDataSubmitVo {
    private String type;
    private long startTime;
    private long endTime;
    private File file;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
