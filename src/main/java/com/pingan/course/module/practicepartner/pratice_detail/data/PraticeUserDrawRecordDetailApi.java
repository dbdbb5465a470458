/*
 * Builds the request for a question record's draw details. build joins the server host with a
 * fixed path, takes the request map and sends it through the nested Retrofit interface. The result
 * is a Flowable of the generic response wrapping the result entity. setQuestionRecordId fills the
 * annotated field and returns this, so it can be chained before build.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.pratice_detail.entity.PracticeUserDrawRecordResultEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PraticeUserDrawRecordDetailApi extends ZNApi<GenericResp<PracticeUserDrawRecordResultEntity>> {

    @ApiParam
    private String questionRecordId;

    @Override
    public Flowable<GenericResp<PracticeUserDrawRecordResultEntity>> build() {
        String url = getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/question/queryDrawRecordDetail.do");
        Map<String, String> requestParams = getRequestMap();
        return createApi(Api.class).of(url, requestParams);
    }

    public PraticeUserDrawRecordDetailApi setQuestionRecordId(String questionRecordId) {
        this.questionRecordId = questionRecordId;
        return this;
    }

    public interface Api {
        @Headers({"Accept-Encoding:gzip"})
        @GET
        Flowable<GenericResp<PracticeUserDrawRecordResultEntity>> of(@Url String url,
                                                                            @QueryMap Map<String, String> params);
    }
}
