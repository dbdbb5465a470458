/*
 * Changes the withdrawal password. The constructor gives the new and old password the same
 * timestamp and 32-character random suffix, and build() posts the fields as a form to the update
 * endpoint. Both password fields are marked rsaEncrypt in their @ApiParam. The reply is read into
 * Entity, where code "0" means success.
 */
package com.pingan.base.module.http.api.withdraw;

import app.activity.ActivityUtils;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.HttpDataSource;
import com.pingan.common.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UpdateWithdrawPsw extends ZNApi<UpdateWithdrawPsw.Entity> {
    @ApiParam
    public String deviceId;

    @ApiParam(rsaEncrypt = true)
    public String password;

    @ApiParam(rsaEncrypt = true)
    public String oldPassword;

    public UpdateWithdrawPsw(String password, String oldPassword) {
        // The device id is read from the HttpDataSource singleton once, at construction.
        deviceId = HttpDataSource.getInstance().getDeviceId();
        // A single timestamp and random string are shared by both values, so each is sent as
        // "<password>,<millis>,<32 random chars>" with identical suffixes.
        long token = System.currentTimeMillis();
        String uuid = ActivityUtils.randomString(32);
        this.password = password + "," + token + "," + uuid;
        this.oldPassword = oldPassword + "," + token + "," + uuid;
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(UpdateWithdrawPsw.Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/updateWithdrawPassword"),getRequestMap());
    }

    public interface Api {
        @POST
        @FormUrlEncoded
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestParams);
    }

    public static class Entity {
        public String message;
        public String code;

        public String getMessage() {
            return message;
        }

        /**
         * Any code other than exactly "0", including null, counts as failure.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }
    }
}
