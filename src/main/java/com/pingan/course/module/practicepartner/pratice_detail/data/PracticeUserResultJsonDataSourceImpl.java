/*
 * Downloads a JSON file from its full URL and returns the body as a string, using a Retrofit
 * service built from the shared HttpCore client. Each success is logged at debug level. Each
 * failure is logged as an error and then replaced by an empty string, so subscribers get ""
 * instead of an error.
 */
package com.pingan.course.module.practicepartner.pratice_detail.data;

import app.util.log.Logger;

import com.pingan.common.core.http.core.HttpCore;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import okhttp3.ResponseBody;

public class PracticeUserResultJsonDataSourceImpl implements PracticeUserResultJsonDataSource {

    private PracticeUserResultJsonService practiceUserResultJsonService;
    private final String TAG = PracticeUserResultJsonDataSourceImpl.class.getSimpleName();

    public PracticeUserResultJsonDataSourceImpl() {
        // The service proxy is created once per instance from HttpCore's shared Retrofit.
        practiceUserResultJsonService = HttpCore.getInstance().getRetrofit().create(PracticeUserResultJsonService.class);
    }

    @Override
    public Observable<String> getResultJsonData(String fileUrl) {
        // doOnError only logs the error. onErrorReturnItem then emits "" and completes, so a
        // failed download and an empty file look the same downstream.
        return practiceUserResultJsonService.getResultJsonData(fileUrl)
                .map(new Function<ResponseBody, String>() {
                    @Override
                    public String apply(ResponseBody responseBody) throws Exception {
                        // string() reads the whole body into memory, and an OkHttp body can be
                        // read this way only once.
                        String json = responseBody.string();
                        Logger.debug(TAG, "PracticeUserResultJsonDataSourceImpl jsonString : " + json);
                        return json;
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.error(TAG,"PracticeUserResultJsonDataSourceImpl getResultJsonData error : " + throwable.getMessage());
                    }
                }).onErrorReturnItem("");
    }
}
