/*
 * Holds the description of one uploaded file as plain mutable state: an id and URL, size, original
 * and display names, media length, page count, pixel dimensions and a few integer codes. Lists of
 * it are held inside PostDataBodyVo and UserLibraryDetailVo. It does no validation or computation,
 * so each getter returns exactly what the matching setter last stored. Primitive fields read 0 and
 * String fields read null until set.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import java.io.Serializable;

/**
 * 酷秀发布文件内容
 *
 */
public class ElviRixFileVo implements Serializable {
    private long resId;
    private String resUrl;
    private long fileSize;
    private String originalName;
    private long mediaSecond;
    /**
     * ossState and targetResTypeId are bare int codes with no constants for their values in this
     * class, and the setters accept any int.
     */
    private int ossState;
    private int targetResTypeId;
    private String resName;
    private String resPackageUrl;
    /**
     * pages, width and height are independent ints that nothing checks against the kind of file,
     * so a document can report 0 width and an image 0 pages.
     */
    private int pages;
    private int width;
    private int height;
    private String displayReason;

    public String getDisplayReason() {
        return displayReason;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getHeight() {
        return height;
    }

    public long getMediaSecond() {
        return mediaSecond;
    }

    public String getOriginalName() {
        return originalName;
    }

    public int getOssState() {
        return ossState;
    }

    public int getPages() {
        return pages;
    }

    public long getResId() {
        return resId;
    }

    public String getResName() {
        return resName;
    }

    public String getResPackageUrl() {
        return resPackageUrl;
    }

    public String getResUrl() {
        return resUrl;
    }

    public int getTargetResTypeId() {
        return targetResTypeId;
    }

    public int getWidth() {
        return width;
    }

    public void setDisplayReason(String displayReason) {
        this.displayReason = displayReason;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setMediaSecond(long mediaSecond) {
        this.mediaSecond = mediaSecond;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setOssState(int ossState) {
        this.ossState = ossState;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setResId(long resId) {
        this.resId = resId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setResPackageUrl(String resPackageUrl) {
        this.resPackageUrl = resPackageUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public void setTargetResTypeId(int targetResTypeId) {
        this.targetResTypeId = targetResTypeId;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
