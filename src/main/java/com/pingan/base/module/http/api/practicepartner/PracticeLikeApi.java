package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 给一条练习记录点赞或取消点赞。
 */
public class PracticeLikeApi extends ZNApi<ZNResp> {

    @ApiParam(required = true)
    public String quesBankRecordId;

    @ApiParam(required = true)
    public boolean like;

    public PracticeLikeApi(String quesBankRecordId, boolean like) {
        this.quesBankRecordId = quesBankRecordId;
        this.like = like;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/practiceLike.do"), getRequestMap());
    }
}
