package com.sylefen.saas_reconfiguration.modules.pk.bean;

import java.io.Serializable;

/**
 * Serializable description of one PK level: its number, label, display name, icon URL, star count
 * and the award attached to it.
 */
public class PkLevelVo implements Serializable {
    /**
     * 最高等级
     */
    public final static int MAX = 6;
    private long id;

    private int lvNo;

    private String lvStr;

    private String name;

    /**
     * Remote icon URL that the season-end screen loads, with a local level drawable supplied
     * alongside it.
     */
    private String icon;

    private int star;

    private PkAwardVo awardInfo;

    public PkAwardVo getAwardInfo() {
        return awardInfo;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public int getLvNo() {
        return lvNo;
    }

    public String getLvStr() {
        return lvStr;
    }

    public String getName() {
        return name;
    }

    public int getStar() {
        return star;
    }

    public void setAwardInfo(PkAwardVo awardInfo) {
        this.awardInfo = awardInfo;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLvNo(int lvNo) {
        this.lvNo = lvNo;
    }

    public void setLvStr(String lvStr) {
        this.lvStr = lvStr;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
