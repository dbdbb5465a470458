package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 一个题库的练习排行榜, 分页。
 */
public class PracticeRankApi extends ZNApi<GenericResp<PracticeRankApi.Entity>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public String quesBankId;

    @ApiParam
    public String exerciseId;

    @ApiParam(required = true)
    public int pageSize;

    public PracticeRankApi(int pageNumber, String quesBankId, String exerciseId) {
        this.pageNumber = pageNumber;
        this.quesBankId = quesBankId;
        this.exerciseId = exerciseId;
        this.pageSize = 20;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/practiceRank.do"), getRequestMap());
    }

    public static class Entity {
        public List<RankInfoBean> rankList;
        /** 我的排名; 未上榜时为空或无 userId。 */
        public RankInfoBean myRank;
        /** 上榜所需分数。 */
        public int needScore;
        public int totalCount;
    }
}
