/*
 * Describes one GET request to the queryVasOperation2NativeList.do path on the server host and
 * returns a Flowable of GenericResp<AuthBean>, built with the inherited createApi, getUrl and
 * getRequestMap.
 */
package com.pingan.course.module.startup.core.http;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.auth.AuthBean;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class VasOperation2NativeList extends ZNApi<GenericResp<AuthBean>> {

	/**
	 * Request parameter with a fixed default value.
	 */
	@ApiParam()
	public String os = "33";

	public VasOperation2NativeList() {
	}

	@Override
	public Flowable<GenericResp<AuthBean>> build() {
		return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/queryVasOperation2NativeList.do"), getRequestMap());
	}

	public interface Api {
		/**
		 * The full URL and the query parameters are supplied on each call, and gzip is asked for
		 * through the header.
		 */
		@Headers("Accept-Encoding:gzip")
		@GET
		Flowable<GenericResp<AuthBean>> of(@Url String url, @QueryMap Map<String, String> params);
	}

}
