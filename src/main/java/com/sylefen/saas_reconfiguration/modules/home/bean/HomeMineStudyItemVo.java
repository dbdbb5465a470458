package com.sylefen.saas_reconfiguration.modules.home.bean;

/**
 * Plain holder for one study entry; it is not Serializable, unlike the library objects.
 */
public class HomeMineStudyItemVo {

    private char code;
    /**
     * Holds a resource id as an int; 0 means none was set.
     */
    private int iconRes;
    private String name;

    public char getCode() {
        return code;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getName() {
        return name;
    }

    public void setCode(char code) {
        this.code = code;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setName(String name) {
        this.name = name;
    }
}
