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
 * 刷脸登录: 以当前账号的 accessToken 和一帧人脸照片(Base64)登录。
 */
public class LoginWithFace extends ZNApi<GenericResp<LoginZhiNiao.Entity>> {

    @ApiParam(required = true)
    public String accessToken;

    @ApiParam(required = true)
    public String faceImage;

    public LoginWithFace(String accessToken, String faceImage) {
        this.accessToken = accessToken;
        this.faceImage = faceImage;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<LoginZhiNiao.Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<LoginZhiNiao.Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/login/loginWithFace.do"), getRequestMap());
    }
}
