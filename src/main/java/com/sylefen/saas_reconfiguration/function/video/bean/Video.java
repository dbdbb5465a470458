/*
 * Serializable data holder for one video: path, thumbnail, file name, file size, duration, pixel
 * width and height, plus an optional bitmap. It has no logic beyond getters and setters, so unset
 * numbers stay 0 and unset references stay null.
 */
package com.sylefen.saas_reconfiguration.function.video.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Video implements Serializable {

    private Bitmap mBitmap;
    private String mPath;
    private String mThumb;
    private String mFileName;
    private long mFileLength;
    private long mDuration;
    private int width;
    private int height;

    /**
     * Leaves every field at its default, for callers that fill the object through setters.
     */
    public Video() {
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public long getDuration() {
        return mDuration;
    }

    public long getFileLength() {
        return mFileLength;
    }

    public String getFileName() {
        return mFileName;
    }

    public int getHeight() {
        return height;
    }

    public String getPath() {
        return mPath;
    }

    public String getThumb() {
        return mThumb;
    }

    public int getWidth() {
        return width;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setFileLength(long fileLength) {
        this.mFileLength = fileLength;
    }

    public void setFileName(String fileName) {
        this.mFileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setThumb(String thumb) {
        this.mThumb = thumb;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Fills only path, thumbnail and duration; file name, length, width, height and bitmap keep
     * their defaults until set.
     */
    public Video(String path, String thumb, long duration) {
        this.mPath = path;
        this.mThumb = thumb;
        this.mDuration = duration;
    }

}
