package com.pingan.base.module.http.api.practicepartner;

import com.pingan.base.module.http.model.practice.QuesRecordItemEntity;
import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 收藏题目的详情: 题目、参考答案和优秀回答。
 */
public class QAnswerDetail extends ZNApi<GenericResp<QAnswerDetail.Entity>> {

    @ApiParam(required = true)
    public String questionId;

    public QAnswerDetail(String questionId) {
        this.questionId = questionId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/qAnswerDetail.do"), getRequestMap());
    }

    public static class Entity {
        public String questionName;
        public String questionAnswer;
        public String answerAnalyse;
        public String answerKeywords;
        public boolean needHideAnswer;
        public String imagePath;
        public String photo;
        public String npcName;
        /** 优秀回答(他人的作答记录)。 */
        public List<QuesRecordItemEntity> masterAnswerRecordList;
    }
}
