package com.sylefen.saas_reconfiguration.modules.study.bean;

import com.sylefen.saas_reconfiguration.modules.study.bean.courestheme.NewTopicalVo;

import java.util.List;

/**
 * A series (专题系列) with its topics.
 */
public class NewSeriesVo {
    private long seriesId;
    private String seriesName;
    private List<NewTopicalVo> topicals;

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public List<NewTopicalVo> getTopicals() {
        return topicals;
    }

    public void setTopicals(List<NewTopicalVo> topicals) {
        this.topicals = topicals;
    }
}
