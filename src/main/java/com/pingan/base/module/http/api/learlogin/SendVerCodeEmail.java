package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.env.EnvConfig;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 图形验证码通过后, 请登录服务给邮箱发送验证码; 结果的内容与短信验证码相同。
 */
public class SendVerCodeEmail extends ZNApi<SendVerCodeEmail.Entity> {

    @ApiParam(required = true)
    public String email;

    @ApiParam
    public String bizType;

    @ApiParam(required = true)
    public String imgCaptcha;

    public SendVerCodeEmail(String email, String bizType, String imgCaptcha) {
        this.email = email;
        this.bizType = bizType;
        this.imgCaptcha = imgCaptcha;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(EnvConfig.getConfig("SERVER_HOST_LOGIN") + "/learn-login/sendEmailVerCode.do", getRequestMap());
    }

    public static class Entity extends SendVerCodeCaptcha.Entity {
    }
}
