package com.pingan.course.module.ai.face.api;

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
 * 实名认证: 刷脸照片与身份证号、姓名(及证件照)比对。
 */
public class IdComparisonApi extends ZNApi<GenericResp<IdComparisonApi.Entity>> {

    @ApiParam(required = true)
    public String nationalId;

    @ApiParam(required = true)
    public String name;

    @ApiParam(required = true)
    public String faceImgBase64;

    @ApiParam
    public String identifyImgPath;

    public IdComparisonApi(String nationalId, String name, String faceImgBase64, String identifyImgPath) {
        this.nationalId = nationalId;
        this.name = name;
        this.faceImgBase64 = faceImgBase64;
        this.identifyImgPath = identifyImgPath;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/idComparison.do"), getRequestMap());
    }

    /**
     * code: 23000 比对通过, 23401 身份信息有误, 23405 照片无法识别, 其他为比对失败。
     */
    public static class Entity {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
