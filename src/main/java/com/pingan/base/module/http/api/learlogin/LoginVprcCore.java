package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 声纹登录: 以用户 id 和已上传的声纹录音地址登录。
 */
public class LoginVprcCore extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    @ApiParam(required = true)
    public String userId;

    @ApiParam(required = true)
    public String voiceUrl;

    public LoginVprcCore(String userId, String voiceUrl) {
        this.userId = userId;
        this.voiceUrl = voiceUrl;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/login/loginVprcCore.do"), getRequestMap());
    }
}
