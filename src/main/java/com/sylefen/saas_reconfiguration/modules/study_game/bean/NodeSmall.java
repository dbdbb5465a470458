package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图皮肤的小节点(关卡): 文件名、尺寸、信息上边距、文字颜色和文字背景色。
 */
public class NodeSmall implements Serializable {
    private String name;
    private int width;
    private int height;
    private int infoMarginTop;
    private String textColor;
    private String textBackgroundColor;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getInfoMarginTop() {
        return infoMarginTop;
    }

    public void setInfoMarginTop(int infoMarginTop) {
        this.infoMarginTop = infoMarginTop;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTextBackgroundColor() {
        return textBackgroundColor;
    }

    public void setTextBackgroundColor(String textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }
}
