/*
 * Carries the fields a publish request shares with PostDataVo, with the files held as the resUrls
 * list of ElviRixFileVo entries. It does not implement Serializable, and it only stores and
 * returns values without checking width, height or state.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

import java.util.List;

/**
 * Mirrors the shared fields of PostDataVo but carries files as a list of ElviRixFileVo instead of
 * one typed payload.
 */
public class PostDataBodyVo {
    private long libraryId;
    private List<Long> classifyIds;
    private String title;
    private String description;
    /**
     * state is a raw int with no constants here; PostDataVo documents the codes used for its own
     * state field.
     */
    private int state;
    private String smallIcon;
    private int width;
    private int height;
    /**
     * The getter returns this list reference itself, not a copy, so changes made through
     * getResUrls or to the list passed to setResUrls show up in this object; the same holds for
     * classifyIds.
     */
    private List<ElviRixFileVo> resUrls;

    public List<Long> getClassifyIds() {
        return classifyIds;
    }

    public String getDescription() {
        return description;
    }

    public int getHeight() {
        return height;
    }

    public long getLibraryId() {
        return libraryId;
    }

    public List<ElviRixFileVo> getResUrls() {
        return resUrls;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getWidth() {
        return width;
    }

    public void setClassifyIds(List<Long> classifyIds) {
        this.classifyIds = classifyIds;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLibraryId(long libraryId) {
        this.libraryId = libraryId;
    }

    public void setResUrls(List<ElviRixFileVo> resUrls) {
        this.resUrls = resUrls;
    }

    public void setSmallIcon(String smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
