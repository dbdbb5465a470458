package com.sylefen.saas_reconfiguration.modules.workstation.bean;

import java.io.Serializable;

/**
 * 带附件的字段值：选项、文件、图片、视频、录音、用户、部门等
 */
public class ComplexFieldVo implements Serializable {
    private long id;
    private String name;
    private String url;
    /**
     * 文件大小（字节）
     */
    private long length;
    /**
     * 文件类型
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
    /**
     * 部门路径
     */
    private String deptPath;
    /**
     * 扩展信息
     */
    private ComplexFieldExtraVo extra;

    public String getCoverImg() {
        return coverImg;
    }

    public String getDeptPath() {
        return deptPath;
    }

    public ComplexFieldExtraVo getExtra() {
        return extra;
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

    public void setDeptPath(String deptPath) {
        this.deptPath = deptPath;
    }

    public void setExtra(ComplexFieldExtraVo extra) {
        this.extra = extra;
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
