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
 * 对一道题的评分反馈: isReasonable 为 true 表示认可评分。
 */
public class SaveFeedback extends ZNApi<GenericResp<SaveFeedback.Entity>> {

    @ApiParam(required = true)
    public boolean isReasonable;

    @ApiParam(required = true)
    public String questionRecordId;

    public SaveFeedback(boolean isReasonable, String questionRecordId) {
        this.isReasonable = isReasonable;
        this.questionRecordId = questionRecordId;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveFeedback.do"), getRequestMap());
    }

    public static class Entity {
    }
}
