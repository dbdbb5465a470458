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
 * 开始一次题库练习: 建一条练习记录, 返回其 id。
 */
public class SaveStudyRecord extends ZNApi<GenericResp<SaveStudyRecord.Entity>> {

    @ApiParam
    public String exerciseId;

    @ApiParam(required = true)
    public String quesBankId;

    @ApiParam
    public Boolean isPractice;

    @ApiParam
    public Integer exerciseModule;

    public SaveStudyRecord(String exerciseId, String quesBankId, boolean isPractice) {
        this.exerciseId = exerciseId;
        this.quesBankId = quesBankId;
        this.isPractice = isPractice;
    }

    /** 机器人陪练: exerciseModule 为练习模块。 */
    public SaveStudyRecord(String exerciseId, String quesBankId, int exerciseModule) {
        this.exerciseId = exerciseId;
        this.quesBankId = quesBankId;
        this.exerciseModule = exerciseModule;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveStudyRecord.do"), getRequestMap());
    }

    public static class Entity {
        public String studyRecordId;
    }
}
