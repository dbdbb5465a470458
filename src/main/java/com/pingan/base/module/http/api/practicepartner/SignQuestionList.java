package com.pingan.base.module.http.api.practicepartner;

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
 * 我收藏的题目, 按起止序号取。
 */
public class SignQuestionList extends ZNApi<GenericResp<SignQuestionList.Entity>> {

    @ApiParam(required = true)
    public int startIndex;

    @ApiParam(required = true)
    public int endIndex;

    public SignQuestionList(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/signQuestionList.do"), getRequestMap());
    }

    public static class Entity {
        public List<Question> data;

        public static class Question {
            public String exerciseId;
            public String exerciseName;
            public String questionBankId;
            public String questionBankName;
            public String questionId;
            public String questionName;
            /** 历史最高得分率, 如 "0.85"。 */
            public String historyHighScore;
        }
    }
}
