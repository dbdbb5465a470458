package com.pingan.base.module.http.api.learlogin;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 校验当前用户的登录密码(已加密), 用于身份验证。
 */
public class ValidatePassword extends ZNApi<ValidatePassword.Entity> {

    @ApiParam(required = true)
    public String password;

    public ValidatePassword(String password) {
        this.password = password;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/validatePassword.do"), getRequestMap());
    }

    /**
     * success: 请求成功; successful: 密码正确; message: 不通过时的提示。
     */
    public static class Entity {
        public boolean success;
        public boolean successful;
        public String message;

        public boolean isSuccess() {
            return success;
        }

        public boolean isSuccessful() {
            return successful;
        }

        public String getMessage() {
            return message;
        }
    }
}
