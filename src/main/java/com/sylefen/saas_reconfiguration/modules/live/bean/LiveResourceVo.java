package com.sylefen.saas_reconfiguration.modules.live.bean;

import java.io.Serializable;

/**
 * 直播课件资源（fileFormat 3/4 为可翻页的文档）
 */
public class LiveResourceVo implements Serializable {

    private long id;
    private String uuid;
    private String originalName;
    private int fileFormat;
    private long size;
    private int pages;
    private String url;

    public long getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getOriginalName() {
        return originalName;
    }

    public int getFileFormat() {
        return fileFormat;
    }

    public long getSize() {
        return size;
    }

    public int getPages() {
        return pages;
    }

    public String getUrl() {
        return url;
    }
}
