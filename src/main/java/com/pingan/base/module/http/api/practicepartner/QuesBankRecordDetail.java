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
 * 一条练习记录的详情(排行榜里他人的练习): 成绩、点赞和每题的录音/画图。
 */
public class QuesBankRecordDetail extends ZNApi<GenericResp<QuesBankRecordDetail.Entity>> {

    @ApiParam(required = true)
    public String studyRecordId;

    public QuesBankRecordDetail(String studyRecordId) {
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesBankRecordDetail.do"), getRequestMap());
    }

    public static class Entity {
        public String quesBankId;
        public String quesBankName;
        public String userHeadImg;
        public String userNickName;
        /** 1 为女。 */
        public int gender;
        public String enterRankTime;
        public int playVoiceCount;
        public double score;
        /** 用时(秒)。 */
        public double takeTime;
        public int rank;
        public long likeCount;
        public boolean liked;
        public List<String> likeUserImgList;
        public List<QuesVoiceVO> quesVoiceList;

        public boolean isFemale() {
            return gender == 1;
        }
    }

    /** 一道题的作答: 录音地址, 画图题则为各步的录音和画图文件。 */
    public static class QuesVoiceVO implements Serializable {
        public String quesRecordId;
        public int dialogueType;
        public String answerVoiceUrl;
        public List<DrawStepRecordResp> drawStepList;
        /** 以下由客户端填写: 下载后的录音和画图数据。 */
        public List<String> audioDataList;
        public List<String> jsonFileList;
        public List<String> jsonDataList;
        public int currentPlayIndex;
        public boolean isPlaying;
    }

    public static class DrawStepRecordResp implements Serializable {
        public String answerAudioFilePath;
        public String drawJsonFile;
    }
}
