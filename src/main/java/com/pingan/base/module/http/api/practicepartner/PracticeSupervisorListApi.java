package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.bean.PracticeMissionItem;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 督导可查看的陪练任务, 分页。
 */
public class PracticeSupervisorListApi extends ZNApi<GenericResp<PracticeMissionItem>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    public PracticeSupervisorListApi(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PracticeMissionItem>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<PracticeMissionItem>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/practiceSupervisorList.do"), getRequestMap());
    }
}
