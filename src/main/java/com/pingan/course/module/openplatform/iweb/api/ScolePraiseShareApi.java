/*
 * Describes a form-encoded POST of an id to the endpoint that adds a lottery chance on the server
 * host. The result is an RxJava Flowable of the generic response.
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

public class ScolePraiseShareApi extends ZNApi<GenericResp<ScolePraiseShareApi.Entity>> {
    @ApiParam
    public String id;

    public ScolePraiseShareApi(String id) {
        this.id = id;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The path is joined to the server host, and the request map becomes the form fields of
        // the POST.
        return createApi(ScolePraiseShareApi.Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/live/lottery/addLotteryChance.do"), getRequestMap());
    }

    /**
     * Entity has no fields, so no data is read from the body beyond the generic wrapper.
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
