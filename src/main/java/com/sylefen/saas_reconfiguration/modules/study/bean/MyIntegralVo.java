/*
 * Serializable holder for a user's points summary: three totals kept as Strings, a rank number, a
 * rank change and a type code whose defined values are the TYPE_ constants. The class declares no
 * serialVersionUID, so Java computes one from the class shape, and adding or removing fields
 * changes it.
 */
package com.sylefen.saas_reconfiguration.modules.study.bean;

import java.io.Serializable;

public class MyIntegralVo implements Serializable {
    private String totalForAll;
    private String totalForMonth;
    private String totalForLastDate;
    private int rankNo;
    private int rankChange;

    /**
     * This defaults to 0, which is none of TYPE_SUCCEED, TYPE_COUNTING or TYPE_NO_SCORE, so an
     * unset type matches no defined case.
     */
    private int type;
    public static final int TYPE_SUCCEED = 1;

    /**
     * 我的总分未更新
     */
    public static final int TYPE_COUNTING = 2;

    /**
     * 未参与排名
     */
    public static final int TYPE_NO_SCORE = 3;

    public int getRankChange() {
        return rankChange;
    }

    public int getRankNo() {
        return rankNo;
    }

    public String getTotalForAll() {
        return totalForAll;
    }

    public String getTotalForLastDate() {
        return totalForLastDate;
    }

    public String getTotalForMonth() {
        return totalForMonth;
    }

    public int getType() {
        return type;
    }

    public void setRankChange(int rankChange) {
        this.rankChange = rankChange;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }

    public void setTotalForAll(String totalForAll) {
        this.totalForAll = totalForAll;
    }

    public void setTotalForLastDate(String totalForLastDate) {
        this.totalForLastDate = totalForLastDate;
    }

    /**
     * This is the only setter that returns this, so it is the only one that can be chained, as in
     * new MyIntegralVo().setTotalForMonth(m).
     */
    public MyIntegralVo setTotalForMonth(String totalForMonth) {
        this.totalForMonth = totalForMonth;
        return this;
    }

    public void setType(int type) {
        this.type = type;
    }
}
