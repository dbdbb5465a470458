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
 * 实名认证: 刷脸照片无法自动比对时申请人工审核。
 */
public class ApplyArtificialVerifyApi extends ZNApi<GenericResp<ApplyArtificialVerifyApi.Entity>> {

    @ApiParam(required = true)
    public String faceImgBase64;

    @ApiParam(required = true)
    public String name;

    @ApiParam(required = true)
    public String nationalId;

    @ApiParam
    public String identifyImgPath;

    public ApplyArtificialVerifyApi(String faceImgBase64, String name, String nationalId, String identifyImgPath) {
        this.faceImgBase64 = faceImgBase64;
        this.name = name;
        this.nationalId = nationalId;
        this.identifyImgPath = identifyImgPath;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/user/verify/applyArtificialVerify.do"), getRequestMap());
    }

    public static class Entity {
    }
}
