package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 题库可选的说话人(语音角色); voiceConvertStatus 为 1 时可选。
 */
public class QuestionVoiceInfoApi extends ZNApi<GenericResp<QuestionVoiceInfoApi.Entity>> {

    @ApiParam(required = true)
    public String questionBankId;

    @ApiParam
    public String exerciseId;

    public QuestionVoiceInfoApi(String questionBankId, String exerciseId) {
        this.questionBankId = questionBankId;
        this.exerciseId = exerciseId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/questionVoiceInfo.do"), getRequestMap());
    }

    public static class Entity {
        public int voiceConvertStatus;
        public List<SpeakerBean> speakerList;
    }

    public static class SpeakerBean implements Serializable {
        public String name;
        public String imgUrl;
        /** -1 为不带语音的练习模式。 */
        public int voiceType;
    }
}
