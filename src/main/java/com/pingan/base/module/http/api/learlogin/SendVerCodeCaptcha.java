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
 * 图形验证码通过后, 请登录服务给手机号发送短信验证码。
 */
public class SendVerCodeCaptcha extends ZNApi<SendVerCodeCaptcha.Entity> {

    @ApiParam(required = true)
    public String userName;

    @ApiParam
    public String bizType;

    @ApiParam
    public String sendType;

    @ApiParam(required = true)
    public String imgCaptcha;

    public SendVerCodeCaptcha(String userName, String bizType, String sendType, String imgCaptcha) {
        this.userName = userName;
        this.bizType = bizType;
        this.sendType = sendType;
        this.imgCaptcha = imgCaptcha;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(EnvConfig.getConfig("SERVER_HOST_LOGIN") + "/learn-login/sendVerCode.do", getRequestMap());
    }

    /**
     * 发送结果: 成功, 或未成功的原因(已注册 / 未注册 / 太频繁 / 服务端消息)。
     */
    public static class Entity {
        public boolean sendSuccess;
        public boolean phoneRegistered;
        public boolean phoneNotRegister;
        public boolean frequency;
        public String message;

        public boolean isSendSuccess() {
            return sendSuccess;
        }

        public boolean isPhoneRegistered() {
            return phoneRegistered;
        }

        public boolean isPhoneNotRegister() {
            return phoneNotRegister;
        }

        public boolean isFrequency() {
            return frequency;
        }

        public String getMessage() {
            return message;
        }
    }
}
