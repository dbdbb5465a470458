package com.pingan.course.module.practicepartner.pratice_detail.data;

import i.a.j_2;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface PracticeUserResultJsonService {

    @GET
    j_2<ResponseBody> getResultJsonData(@Url String url);
}
