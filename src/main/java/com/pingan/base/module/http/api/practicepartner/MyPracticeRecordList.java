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
 * 我的练习记录, 分页。
 */
public class MyPracticeRecordList extends ZNApi<GenericResp<MyPracticeRecordList.Entity>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    public MyPracticeRecordList(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/myPracticeRecordList.do"), getRequestMap());
    }

    public static class Entity {
        public List<Record> list;

        public static class Record implements Serializable {
            public String studyRecordId;
            public String exercisesId;
            public String quesBankId;
            public String quesBankName;
            /** 完成时间, 毫秒数的字符串。 */
            public String completedDate;
            public double scoreTotal;
            public int timeLimited;
            /** 2 为机器人陪练。 */
            public int itrainType;
            /** 1 为任务中的题库, 其余为自由练习。 */
            public int missionType;
            /** 1 为练习, 其余为考核。 */
            public int practiceType;
            public boolean pass;

            public boolean isPass() {
                return pass;
            }

            public boolean isMissionType() {
                return missionType == 1;
            }

            public boolean isPracticeType() {
                return practiceType == 1;
            }
        }
    }
}
