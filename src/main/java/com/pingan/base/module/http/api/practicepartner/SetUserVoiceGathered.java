package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.ZNResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 练习模式: 记下当前用户已完成声纹采集。
 */
public class SetUserVoiceGathered extends ZNApi<ZNResp> {

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<ZNResp> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<ZNResp> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/user/setUserVoiceGathered.do"), getRequestMap());
    }
}
