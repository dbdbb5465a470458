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
 * 陪练任务列表(首页任务页), 分页。
 */
public class PracticeMissionListApi extends ZNApi<GenericResp<PracticeMissionItem>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    public PracticeMissionListApi(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PracticeMissionItem>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<PracticeMissionItem>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/practiceMissionList.do"), getRequestMap());
    }
}
