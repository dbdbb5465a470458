/*
 * Describes a form-encoded POST of a news item's id to the share-information endpoint on the
 * server host. The result is an RxJava Flowable of the generic response.
 */
package com.pingan.course.module.openplatform.iweb.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class NewsShareApi extends ZNApi<GenericResp<NewsShareApi.Entity>> {
    @ApiParam
    public String id;

    public NewsShareApi(String id) {
        this.id = id;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // build joins the path to the server host and sends the request map as form fields.
        return createApi(NewsShareApi.Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/school/newSubject/shareInformation.do"), getRequestMap());
    }

    /**
     * Entity declares no fields, so the response body gives no data beyond what the generic
     * wrapper reads.
     */
    public class Entity{
    }

    public interface Api {
        @FormUrlEncoded
        @Headers("Accept-Encoding:gzip")
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> fieldMap);
    }
}
