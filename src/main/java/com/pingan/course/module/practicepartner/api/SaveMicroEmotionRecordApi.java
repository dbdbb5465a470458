package com.pingan.course.module.practicepartner.api;

import com.google.gson.Gson;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.component.data.MicroExpress;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 机器人陪练结束时保存微表情统计: 各表情命中次数及算出的得分, 以 JSON 发送。
 */
public class SaveMicroEmotionRecordApi extends ZNApi<GenericResp<SaveMicroEmotionRecordApi.Entity>> {

    @ApiParam(required = true)
    public String microEmotionRecord;

    public SaveMicroEmotionRecordApi(MicroExpress.IExpressionScore expressionScore) {
        this.microEmotionRecord = new Gson().toJson(expressionScore);
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveMicroEmotionRecord.do"), getRequestMap());
    }

    public static class Entity {
    }
}
