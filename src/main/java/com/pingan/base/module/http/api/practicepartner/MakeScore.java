package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.ZNResp;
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
 * 单题模式: 上传一道题的录音并直接评分, 返回这道题的作答记录。
 */
public class MakeScore extends ZNApi<MakeScore.Entity> {

    @ApiParam(required = true)
    public String questionId;

    /** The answer's text (what DialoguePracticeFragment hands on; the recording stays on the device for the result page). */
    @ApiParam(required = true)
    public String answer;

    public MakeScore(String answer, String questionId) {
        this.answer = answer;
        this.questionId = questionId;
    }

    public interface Api {
        @Multipart
        @POST
        Flowable<Entity> of(@Url String url, @PartMap Map<String, RequestBody> params);
    }

    @Override
    public Flowable<Entity> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/makeScore.do"), ZNApiParseFactory.getRequestBodyMap(this));
    }

    /** 应答本身带回作答记录(body), 不再另套一层。 */
    public static class Entity extends ZNResp {
        public QuesRecordItemEntity body;
    }
}
