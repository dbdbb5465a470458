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
 * 机器人画图节点: 开始画图讲解前建一条题目作答记录。
 */
public class SaveDrawNodeStudyRecordApi extends ZNApi<GenericResp<SaveDrawNodeStudyRecordApi.Entity>> {

    @ApiParam(required = true)
    public String dialogueNodeId;

    @ApiParam(required = true)
    public String studyRecordId;

    public SaveDrawNodeStudyRecordApi(String dialogueNodeId, String studyRecordId) {
        this.dialogueNodeId = dialogueNodeId;
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/saveDrawNodeStudyRecord.do"), getRequestMap());
    }

    public static class Entity {
        private String idMlnItrainQuestionRecord;

        public String getIdMlnItrainQuestionRecord() {
            return idMlnItrainQuestionRecord;
        }
    }
}
