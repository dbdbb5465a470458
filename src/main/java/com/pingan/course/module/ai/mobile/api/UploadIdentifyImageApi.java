/*
 * Uploads an identity image as a Base64 string, together with the device model and a fixed image
 * type. The request is sent as form-encoded fields to a fixed path on the server host. build
 * returns it as a Flowable for the caller to subscribe to. The response body is read into Entity,
 * which carries the result code and message plus the name, national id and image path returned for
 * real-name checks.
 */
package com.pingan.course.module.ai.mobile.api;

import android.os.Build;

import app.util.ViewUtils;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class UploadIdentifyImageApi extends ZNApi<GenericResp<UploadIdentifyImageApi.Entity>> {

    @ApiParam
    public String identifyImgBase64;

    @ApiParam
    public String phoneModel;

    @ApiParam
    public String imgType;

    /**
     * Retrofit service: the URL is supplied per call, fields are sent form-encoded from the given
     * map, and gzip responses are accepted.
     */
    public interface Api {
        @Headers("Accept-Encoding:gzip")
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    public UploadIdentifyImageApi(String imgBase64) {
        identifyImgBase64 = imgBase64;
        // Fixed at construction from the device, so only the image varies per instance.
        phoneModel = Build.MODEL;
        imgType = "JPG";
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).
                of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/uploadIdentifyImage.do"),
                        getRequestMap());
    }

    public static class Entity {
        private String code;           // 成功错误编码
        private String message;        // 错误信息
        private String name;           // 实名认证-姓名
        private String nationalId;     // 实名认证-身份证号
        private String identifyImgPath;// 活体检测传入的证件照照片路径

        public boolean isVerifySuccess() {
            // True only when code parses to exactly 2300000; any other code counts as not
            // verified.
            return ViewUtils.parseIntSafe(code) == 2300000;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getName() {
            return name;
        }

        public String getNationalId() {
            return nationalId;
        }

        public String getIdentifyImage() {
            return identifyImgPath;
        }
    }
}
