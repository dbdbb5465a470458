package com.sylefen.saas_reconfiguration.modules.usercenter_download.bean;

/**
 * One offline course download handled by DownloadService: where it comes from, where it goes, its state (0 downloading, 1 done, 3 failed, 2 cancelled) and progress in bytes.
 */
public class DownloadItem {
    private long courseId;
    private String title;
    private String url;
    private String filePath;
    private int state;
    private long current;
    private long total;

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public long getCurrent() {
        return current;
    }

    public void setCurrent(long current) {
        this.current = current;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}
