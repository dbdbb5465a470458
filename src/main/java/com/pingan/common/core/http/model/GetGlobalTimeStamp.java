/*
 * Fetches by GET, under the server host, a response wrapping one timestamp string; query
 * parameters come from the inherited getRequestMap.
 */
package com.pingan.common.core.http.model;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetGlobalTimeStamp extends ZNApi<GenericResp<GetGlobalTimeStamp.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // @Url makes Retrofit use this address whole; @QueryMap sends each map entry as a query
        // parameter.
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/getGlobalTimestamp.do"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    public static class Entity {
        public String timestamp;
    }
}
