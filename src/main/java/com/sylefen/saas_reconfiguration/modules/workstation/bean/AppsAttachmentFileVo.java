package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 附件文件：已上传的或待上传的本地文件
 */
public class AppsAttachmentFileVo implements Serializable {
    private long id;
    /**
     * 文件名
     */
    private String name;
    /**
     * 远程地址；待上传时为本地路径
     */
    private String url;
    /**
     * 文件大小（字节）
     */
    private long length;
    /**
     * 文件类型（扩展名）
     */
    private String fileType;
    /**
     * 封面图
     */
    private String coverImg;
    /**
     * 时长
     */
    private long time;

    public String getCoverImg() {
        return coverImg;
    }

    public String getFileType() {
        return fileType;
    }

    public long getId() {
        return id;
    }

    public long getLength() {
        return length;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
