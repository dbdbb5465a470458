package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成绩页各项分数的计算说明。
 */
public class GetScoreRuleDescApi extends ZNApi<GenericResp<GetScoreRuleDescApi.Entity>> {

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Url String url, @QueryMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/getScoreRuleDesc.do"), getRequestMap());
    }

    /** 在页面之间以 Parcelable 传递。 */
    public static class Entity implements Parcelable {
        private String scoreEmotionRuleTitle;
        private String scoreEmotionRule;
        private String scoreMaxRuleTitle;
        private String scoreMaxRule;
        private String scoreTotalRuleTitle;
        private String scoreTotalRule;

        public Entity() {
        }

        protected Entity(Parcel in) {
            scoreEmotionRuleTitle = in.readString();
            scoreEmotionRule = in.readString();
            scoreMaxRuleTitle = in.readString();
            scoreMaxRule = in.readString();
            scoreTotalRuleTitle = in.readString();
            scoreTotalRule = in.readString();
        }

        public static final Creator<Entity> CREATOR = new Creator<Entity>() {
            @Override
            public Entity createFromParcel(Parcel in) {
                return new Entity(in);
            }

            @Override
            public Entity[] newArray(int size) {
                return new Entity[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(scoreEmotionRuleTitle);
            dest.writeString(scoreEmotionRule);
            dest.writeString(scoreMaxRuleTitle);
            dest.writeString(scoreMaxRule);
            dest.writeString(scoreTotalRuleTitle);
            dest.writeString(scoreTotalRule);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getScoreEmotionRuleTitle() {
            return scoreEmotionRuleTitle;
        }

        public String getScoreEmotionRule() {
            return scoreEmotionRule;
        }

        public String getScoreMaxRuleTitle() {
            return scoreMaxRuleTitle;
        }

        public String getScoreMaxRule() {
            return scoreMaxRule;
        }

        public String getScoreTotalRuleTitle() {
            return scoreTotalRuleTitle;
        }

        public String getScoreTotalRule() {
            return scoreTotalRule;
        }
    }
}
