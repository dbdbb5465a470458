package com.pingan.base.module.http.api.practicepartner;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 一次题库练习的成绩。
 */
public class QuesBankRecord extends ZNApi<GenericResp<QuesBankRecord.Entity>> {

    @ApiParam(required = true)
    public String studyRecordId;

    public QuesBankRecord(String studyRecordId) {
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/quesBankRecord.do"), getRequestMap());
    }

    public static class Entity {
        public String questionBankName;
        public String nextQuestBankId;
        /** 0 为正常; 其余(如任务已结束)不再显示底部按钮。 */
        public int state;
        public double scoreTotal;
        /** 与上次成绩之差。 */
        public double scoreDiff;
        public String tips;
        /** 用时(秒)。 */
        public long costTime;
        public boolean isNewRecord;
        public boolean isPass;
        public Double scoreCorrect;
        public Double scoreHitrate;
        public Double scorePolite;
        public Double scorePositive;
        public Double scoreCater;
        public Double scoreLogic;
        public Double scoreCoherence;
        public Double scoreComplete;
        public MicroEmotionRecord microEmotionRecordVO;

        public String getNextQuestBankId() {
            return nextQuestBankId;
        }

        public boolean isStateNormal() {
            return state == 0;
        }
    }

    /** 微表情各项得分。 */
    public static class MicroEmotionRecord {
        /** 服务感、感染力、表现质量: the three overall scores of the radar. */
        public int serviceScore;
        public int infectionScore;
        public int qualityScore;
        public int tensionScore;
        public int angryScore;
        public int indifferenceScore;
        public int dignifiedScore;
        public int affinityScore;
        public int confidenceScore;
        public int insipidScore;

        public boolean isEmpty() {
            return tensionScore == 0 && angryScore == 0 && indifferenceScore == 0 && dignifiedScore == 0
                    && affinityScore == 0 && confidenceScore == 0 && insipidScore == 0;
        }
    }
}
