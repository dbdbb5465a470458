/*
 * Checks the withdrawal password on the server. The constructor adds a timestamp and a
 * 32-character random string to the password and reads the device id. build() then posts the
 * fields as a form to the validation endpoint. The reply's code "0" means the password was
 * accepted.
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

public class VerifyWithdrawPsw extends ZNApi<VerifyWithdrawPsw.Entity> {
    @ApiParam
    public String deviceId;

    @ApiParam(rsaEncrypt = true)
    public String password;

    public VerifyWithdrawPsw(String password) {
        deviceId = HttpDataSource.getInstance().getDeviceId();
        // The value sent is "<password>,<millis>,<32 random chars>". A new suffix is made for each
        // instance, so two requests for the same password carry different strings.
        this.password = password + "," + System.currentTimeMillis() + "," + ActivityUtils.randomString(32);
    }

    @Override
    public Flowable<Entity> build() {
        Api api = createApi(VerifyWithdrawPsw.Api.class);
        return api.of(getUrl(HttpCore.HostType.SERVER_HOST, "/hrmsv3_zn_payment/app/withdraw/validWithdrawPassword"), getRequestMap());
    }

    public interface Api {
        @POST
        @FormUrlEncoded
        Flowable<Entity> of(@Url String url, @FieldMap Map<String, String> requestParams);
    }

    public static class Entity {
        public String message;
        public String code;

        public String getMsg() {
            return message;
        }

        /**
         * A null or any non-"0" code is treated as not verified.
         */
        public boolean isSuccess() {
            return "0".equals(code);
        }
    }
}
