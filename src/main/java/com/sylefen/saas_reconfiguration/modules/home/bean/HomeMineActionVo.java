package com.sylefen.saas_reconfiguration.modules.home.bean;

/**
 * "我的"页的一个功能入口: 配置字母、图标、名称和是否显示红点。
 */
public class HomeMineActionVo {
    private char code;
    private int iconRes;
    private String name;
    private boolean showRedPoint;

    public char getCode() {
        return code;
    }

    public void setCode(char code) {
        this.code = code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
