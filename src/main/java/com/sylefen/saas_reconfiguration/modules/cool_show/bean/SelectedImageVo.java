/*
 * Records one chosen image for a post: its path, pixel width and height, and a boolean flag.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.bean;

/**
 * Serializable, like PostDataVo which holds a list of these.
 */
public class SelectedImageVo implements java.io.Serializable {
    private String urlPath;// 图片路径
    private int width;
    private int height;
    /**
     * Starts false; only setGetWHFlag changes it, and setting width or height leaves it untouched.
     */
    private boolean getWHFlag = false;

    public int getHeight() {
        return height;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public int getWidth() {
        return width;
    }

    public boolean isGetWHFlag() {
        return getWHFlag;
    }

    public void setGetWHFlag(boolean getWHFlag) {
        this.getWHFlag = getWHFlag;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
