package com.sylefen.saas_reconfiguration.modules.usercenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的考评结果: 名称、说明、结果等级、名次、总分、是否公开排名(openType 1)和各项得分。
 */
public class AssessResultVo implements Serializable {
    private String name;
    private String description;
    private String resultName;
    private int rank;
    private String score;
    private int openType;
    private List<AssessItemResultVo> itemResultLs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResultName() {
        return resultName;
    }

    public void setResultName(String resultName) {
        this.resultName = resultName;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public List<AssessItemResultVo> getItemResultLs() {
        return itemResultLs;
    }

    public void setItemResultLs(List<AssessItemResultVo> itemResultLs) {
        this.itemResultLs = itemResultLs;
    }
}
