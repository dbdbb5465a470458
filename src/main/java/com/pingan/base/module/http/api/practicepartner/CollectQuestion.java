package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 收藏或取消收藏一道题: collect 为 true 时收藏。
 */
public class CollectQuestion extends ZNApi<GenericResp<CollectQuestion.Entity>> {

    @ApiParam(required = true)
    public String questionId;

    @ApiParam(required = true)
    public boolean collect;

    public CollectQuestion(String questionId, boolean collect) {
        this.questionId = questionId;
        this.collect = collect;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/collectQuestion.do"), getRequestMap());
    }

    public static class Entity {
    }
}
