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
 * 结束一次题库练习, 服务端据此计算本次练习的成绩。
 */
public class FinishQuesBankRecord extends ZNApi<GenericResp<FinishQuesBankRecord.Entity>> {

    @ApiParam(required = true)
    public String studyRecordId;

    public FinishQuesBankRecord(String studyRecordId) {
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/finishQuesBankRecord.do"), getRequestMap());
    }

    public static class Entity {
    }
}
