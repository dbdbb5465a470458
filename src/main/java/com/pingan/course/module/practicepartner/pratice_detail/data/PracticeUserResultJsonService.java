/*
 * Retrofit GET that takes the complete URL at call time and returns the raw response body.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PracticeUserResultJsonService {

    @GET
    Observable<ResponseBody> getResultJsonData(@Url String url);
}
