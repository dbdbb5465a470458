package com.pingan.course.module.practicepartner.api;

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
 * 监督模式: 上传一帧人脸照片(Base64), 记在这次练习上。
 */
public class UploadFaceInfoApi extends ZNApi<GenericResp<UploadFaceInfoApi.Entity>> {

    @ApiParam
    public String questionRecordId;

    @ApiParam(required = true)
    public String studyRecordId;

    @ApiParam(required = true)
    public String faceImgBase64;

    public UploadFaceInfoApi(String questionRecordId, String studyRecordId, String faceImgBase64) {
        this.questionRecordId = questionRecordId;
        this.studyRecordId = studyRecordId;
        this.faceImgBase64 = faceImgBase64;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/uploadFaceInfo.do"), getRequestMap());
    }

    public static class Entity {
    }
}
