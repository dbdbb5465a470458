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

    /** The answer's text (what DialoguePracticeFragment hands on); the recording itself goes up through SaveFile. */
    @ApiParam(required = true)
    public String answer;

    public CommitAnswer(String answer, String questionId, String studyRecordId) {
        this.answer = answer;
        this.questionId = questionId;
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @PartMap Map<String, RequestBody> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/commitAnswer.do"), ZNApiParseFactory.getRequestBodyMap(this));
    }

    public static class Entity {
        public double totalScore;
        public String tips;
    }
}
