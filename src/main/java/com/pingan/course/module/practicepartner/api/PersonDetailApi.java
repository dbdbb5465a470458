package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 按 umId 取用户资料(姓名), 补全陪练模块的当前用户信息。
 */
public class PersonDetailApi extends ZNApi<GenericResp<PersonDetailApi.Entity>> {

    @ApiParam(required = true)
    public String umId;

    public PersonDetailApi(String umId) {
        this.umId = umId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/personDetail.do"), getRequestMap());
    }

    public static class Entity {
        private String name;
        private String userName;

        public String getName() {
            return name;
        }

        public String getUserName() {
            return userName;
        }
    }
}
