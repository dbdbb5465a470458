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

import android.text.TextUtils;

/**
 * 分页取题库的题目; voiceType 选说话人的语音, -1 为不带语音的练习模式。
 */
public class GetQuestionList extends ZNApi<GenericResp<GetQuestionList.Entity>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    @ApiParam(required = true)
    public String questionBankId;

    @ApiParam
    public int voiceType;

    public GetQuestionList(int pageNumber, int pageSize, String questionBankId, int voiceType) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.questionBankId = questionBankId;
        this.voiceType = voiceType;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getQuestionList.do"), getRequestMap());
    }

    public static class Entity {
        public List<Question> list;
        /** 题库的题目总数(所有页)。 */
        public int questionSize;
        public boolean needHideAnswer;
        public boolean answerEditable;
        public boolean needVerifyVP;

        public boolean answerEditable() {
            return answerEditable;
        }

        /** 本次练习是否要做声纹抽查。 */
        public boolean needVerifyVP() {
            return needVerifyVP;
        }

        public static class Question implements Serializable {
            public String questionId;
            public String questionName;
            public String questionAnswer;
            public String answerAnalyse;
            /** 答案关键词, 以分号分隔。 */
            public String answerKeywords;
            /** 1 为需要作答的问题; 其余为只展示的对话。 */
            public int questionType;
            public String imagePath;
            public String photo;
            public String npcName;
            public int voiceType;
            public String voiceUrl;

            public boolean isQuestionType() {
                return questionType == 1;
            }

            public String[] getKeywords() {
                return TextUtils.isEmpty(answerKeywords) ? new String[0] : answerKeywords.split("[;；]");
            }
        }
    }
}
