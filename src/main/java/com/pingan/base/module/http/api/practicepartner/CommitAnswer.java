package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.common.core.http.util.ZNApiParseFactory;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * 提交一道题的录音答案, 返回本题得分和评语。
 */
public class CommitAnswer extends ZNApi<GenericResp<CommitAnswer.Entity>> {

    @ApiParam(required = true)
    public String questionId;

    @ApiParam(required = true)
    public String studyRecordId;

    /** Local path of the file sent as the "file" part; not a form field. */
    public String audioPath;

    public CommitAnswer(String audioPath, String questionId, String studyRecordId) {
        this.audioPath = audioPath;
        this.questionId = questionId;
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/commitAnswer.do"), ZNApiParseFactory.getRequestBodyMap(this),
                ZNApiParseFactory.prepareFilePart("file", audioPath, "audio/mpeg"));
    }

    public static class Entity {
        public double totalScore;
        public String tips;
    }
}
