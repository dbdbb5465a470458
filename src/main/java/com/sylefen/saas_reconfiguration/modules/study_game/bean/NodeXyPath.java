package com.sylefen.saas_reconfiguration.modules.study_game.bean;

import java.io.Serializable;

/**
 * 闯关地图上一个节点和通往它的连线的位置(dp): 节点中心、连线中心和尺寸, 以及节点在左侧还是右侧。
 */
public class NodeXyPath implements Serializable {
    private String name;
    private String bigNodeType;
    private int nodeX;
    private int nodeY;
    private int lineX;
    private int lineY;
    private int lineWidth;
    private int lineHeight;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBigNodeType() {
        return bigNodeType;
    }

    public void setBigNodeType(String bigNodeType) {
        this.bigNodeType = bigNodeType;
    }

    public int getNodeX() {
        return nodeX;
    }

    public void setNodeX(int nodeX) {
        this.nodeX = nodeX;
    }

    public int getNodeY() {
        return nodeY;
    }

    public void setNodeY(int nodeY) {
        this.nodeY = nodeY;
    }

    public int getLineX() {
        return lineX;
    }

    public void setLineX(int lineX) {
        this.lineX = lineX;
    }

    public int getLineY() {
        return lineY;
    }

    public void setLineY(int lineY) {
        this.lineY = lineY;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
