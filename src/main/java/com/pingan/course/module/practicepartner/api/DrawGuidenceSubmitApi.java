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
 * 画图讲解的新手引导: 提交引导中的讲解文字, 返回示范得分。
 */
public class DrawGuidenceSubmitApi extends ZNApi<GenericResp<DrawGuidenceSubmitApi.Entity>> {

    @ApiParam(required = true)
    public String answer;

    public DrawGuidenceSubmitApi(String answer) {
        this.answer = answer;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/drawGuidenceSubmit.do"), getRequestMap());
    }

    public static class Entity {
        private int isSuccess;
        private String nodeScoreTotalStr;
        private String nodeScoreDrawStr;
        private String nodeScoreExplainStr;

        public int getIsSuccess() {
            return isSuccess;
        }

        public void setIsSuccess(int isSuccess) {
            this.isSuccess = isSuccess;
        }

        public String getNodeScoreTotalStr() {
            return nodeScoreTotalStr;
        }

        public void setNodeScoreTotalStr(String nodeScoreTotalStr) {
            this.nodeScoreTotalStr = nodeScoreTotalStr;
        }

        public String getNodeScoreDrawStr() {
            return nodeScoreDrawStr;
        }

        public void setNodeScoreDrawStr(String nodeScoreDrawStr) {
            this.nodeScoreDrawStr = nodeScoreDrawStr;
        }

        public String getNodeScoreExplainStr() {
            return nodeScoreExplainStr;
        }

        public void setNodeScoreExplainStr(String nodeScoreExplainStr) {
            this.nodeScoreExplainStr = nodeScoreExplainStr;
        }
    }
}
