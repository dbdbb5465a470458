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
 * 一个陪练任务下的题库卡片。
 */
public class MissionCardList extends ZNApi<GenericResp<MissionCardList.Entity>> {

    @ApiParam(required = true)
    public String exerciseId;

    public MissionCardList(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/missionCardList.do"), getRequestMap());
    }

    public static class Entity {
        public String exerciseName;
        public List<CardBean> list;
        public boolean needVerifyVP;
        public boolean rankingListOpen;

        public boolean needVerifyVP() {
            return needVerifyVP;
        }

        public boolean isRankingListOpen() {
            return rankingListOpen;
        }

        public static class CardBean implements Serializable {
            public String quesBankId;
            public String quesBankName;
            /** 限时(秒), 0 为不限时。 */
            public int timeLimited;
            /** 1 为练习, 其余为考核。 */
            public int practiceType;

            public boolean isPracticeType() {
                return practiceType == 1;
            }
        }
    }
}
