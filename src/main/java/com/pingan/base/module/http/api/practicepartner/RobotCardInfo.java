package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 机器人陪练卡片: 客户画像、剩余训练次数和开关。
 */
public class RobotCardInfo extends ZNApi<GenericResp<RobotCardInfo.Entity>> {

    @ApiParam(required = true)
    public String exerciseId;

    public RobotCardInfo(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/robotCardInfo.do"), getRequestMap());
    }

    public static class Entity implements Serializable {
        private String idItrainIrobotInfo;
        private String exerciseName;
        private String customerName;
        private String ageRange;
        private String job;
        private String background;
        private String imageUrl;
        private String sourceUrl;
        /** 机器人默认表情(视频文件名)。 */
        private String defaultEmotion;
        private int stageType;
        private int remainTrainNum;
        private int remainTrainNumType;
        private int openMicroEmotion;
        private int openSupervisionModel;

        public String getIdItrainIrobotInfo() {
            return idItrainIrobotInfo;
        }

        public String getExerciseName() {
            return exerciseName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getAgeRange() {
            return ageRange;
        }

        public String getJob() {
            return job;
        }

        public String getBackground() {
            return background;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        /** 机器人视频资源包的下载地址。 */
        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getDefaultEmotion() {
            return defaultEmotion;
        }

        public int getStageType() {
            return stageType;
        }

        public int getRemainTrainNum() {
            return remainTrainNum;
        }

        public int getRemainTrainNumType() {
            return remainTrainNumType;
        }

        public int getOpenMicroEmotion() {
            return openMicroEmotion;
        }

        public int getOpenSupervisionModel() {
            return openSupervisionModel;
        }
    }
}
