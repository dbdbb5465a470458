/*
 * Describes one downloaded or downloading file as an ORM table row: who downloaded it, what kind
 * of file it is, where it is stored, its status and its size and progress. The int fields status
 * and downloadType take their values from the two groups of constants declared at the top of the
 * class. The id column is the primary key and is filled in by the ORM.
 */
package com.sylefen.saas_reconfiguration.modules.base.download;

import com.lidroid.xutils.db.annotation.Transient;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.Date;

/**
 * Rows live in the table download_info_vo; renaming it points the ORM at a different table, and
 * existing rows stay in the old one.
 */
@Table("download_info_vo")
public class DownloadInfoVo {

    /**
     * 正在下载
     */
    @Transient
    public static final int DOWNLOADING = 0;

    /**
     * 已下载
     */
    @Transient
    public static final int DOWNLOADED = 1;

    /**
     * 暂停
     */
    @Transient
    public static final int PAUSE = 2;

    /**
     * 失败
     */
    @Transient
    public static final int FAILED = 3;

    /**
     * 准备/等待下载
     */
    @Transient
    public static final int WAITING = 4;

    /**
     * 课程附件
     */
    @Transient
    public static final int COURSE_ENCLOSURE = 1;

    /**
     * 项目课班文件
     */
    @Transient
    public static final int PROJECT_CLASS_INFO_FILE = 2;

    /**
     * 项目员工文件
     */
    @Transient
    public static final int WORKER_FILE = 3;

    /**
     * 项目讲师文件
     */
    @Transient
    public static final int TRAINERS_FILE = 4;

    /**
     * 酷展文件
     */
    @Transient
    public static final int COOL_SHOW_FILE = 5;

    /**
     * 自增id,用来标记唯一下载的文件
     */
    @PrimaryKey(AssignType.AUTO_INCREMENT)
    private int id;

    /**
     * 组织id
     */
    private String orgId;

    /**
     * 下载用户id
     */
    private String userId;

    /**
     * 下载文件类型(COURSE_ENCLOSURE 等)
     */
    private int downloadType;

    /**
     * 文件大小
     */
    private long fileSize;

    /**
     * 下载文件存储本地地址
     */
    private String storePath;

    /**
     * 目录
     */
    private String folder;

    /**
     * 下载状态(DOWNLOADING, DOWNLOADED, PAUSE, FAILED, WAITING)
     */
    private int status;

    /**
     * 文件下载进度
     */
    private float progress;

    /**
     * 已下载的文件大小
     */
    private long currSize;

    /**
     * 下载地址
     */
    private String url;

    /**
     * 文件名
     */
    private String fileName;

    /**
     * 文件后缀名,例：.mp4
     */
    private String suffix;

    /**
     * Null until setCreateTime is called; nothing in this class fills it in.
     */
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public long getCurrSize() {
        return currSize;
    }

    /**
     * A new object reports 0 here, which matches none of the five type constants, 1 to 5.
     */
    public int getDownloadType() {
        return downloadType;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFolder() {
        return folder;
    }

    /**
     * Returns 0 until the ORM assigns the auto-increment key on insert, because an unset int
     * defaults to 0.
     */
    public int getId() {
        return id;
    }

    public String getOrgId() {
        return orgId;
    }

    /**
     * Stored as a float apart from currSize and fileSize; nothing here derives it from them.
     */
    public float getProgress() {
        return progress;
    }

    /**
     * The status and type numbers overlap: 1 means DOWNLOADED as a status but COURSE_ENCLOSURE as
     * a type, so compare against the group that matches the field. A new object has status 0,
     * which equals DOWNLOADING, until setStatus is called.
     */
    public int getStatus() {
        return status;
    }

    public String getStorePath() {
        return storePath;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public void setCurrSize(long currSize) {
        this.currSize = currSize;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    /**
     * Changing the id changes which row the ORM treats as this record, since id is the primary
     * key.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStorePath(String storePath) {
        this.storePath = storePath;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
