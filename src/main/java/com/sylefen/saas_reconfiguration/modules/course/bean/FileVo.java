package com.sylefen.saas_reconfiguration.modules.course.bean;

import java.io.Serializable;

/**
 * 课程附件
 */
public class FileVo implements Serializable {
    /**
     * 文件名
     */
    private String fileName;
    /**
     * 文件地址
     */
    private String fileUrl;
    /**
     * 文件类型：1 jpg，2 xls，3 doc，4 ppt，5 pdf
     */
    private int fileType;

    public String getFileName() {
        return fileName;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
