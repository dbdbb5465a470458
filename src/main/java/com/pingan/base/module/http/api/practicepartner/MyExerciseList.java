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
 * 我的陪练任务, 分页。
 */
public class MyExerciseList extends ZNApi<GenericResp<MyExerciseList.Entity>> {

    @ApiParam(required = true)
    public int pageNumber;

    @ApiParam(required = true)
    public int pageSize;

    public MyExerciseList(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/myExerciseList.do"), getRequestMap());
    }

    public static class Entity {
        public int fullListSize;
        public int pageNumber;
        public int objectsPerPage;
        public List<Exercise> list;

        public static class Exercise implements Serializable {
            public String exerciseId;
            public String exerciseName;
            /** 参与次数, 字符串形式。 */
            public String count;
            public String coverPath;
            /** 2 为机器人陪练, 其余为对话练习。 */
            public int itrainType;
            /** 处理中 - 1, 待确认/已完成练习 - 2, 已完成 - 3 */
            public String status;
            public ItrainRobotBasicInfo itrainRobotBasicInfo;

            public boolean isProcessing() {
                return "1".equals(status);
            }

            public boolean isPracticeComplete() {
                return "2".equals(status);
            }

            public boolean isMissionComplete() {
                return "3".equals(status);
            }
        }

        public static class ItrainRobotBasicInfo implements Serializable {
            public String customerName;
            public String ageRange;
            public String job;
        }
    }
}
