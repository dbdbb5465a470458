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
 * 一次练习中每道题的作答记录, 分页。
 */
public class QuestionRecordList extends ZNApi<GenericResp<QuestionRecordList.Entity>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    @ApiParam(required = true)
    public String studyRecordId;

    public QuestionRecordList(int pageNumber, int pageSize, String studyRecordId) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/questionRecordList.do"), getRequestMap());
    }

    public static class Entity {
        public List<QuesRecordItemEntity> list;
    }
}
