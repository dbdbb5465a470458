package com.pingan.course.module.practicepartner.api;

import com.pingan.common.core.http.api.ZNApi;
import com.pingan.common.core.http.core.HttpCore;
import com.pingan.common.core.http.core.annotation.ApiParam;
import com.pingan.common.core.http.model.GenericResp;

import io.reactivex.Flowable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 机器人陪练: 提交当前节点的回答(首次为空), 返回下一个对话节点。
 */
public class RobotNextApi extends ZNApi<GenericResp<RobotNextApi.Entity>> {

    @ApiParam
    public String questionId;

    @ApiParam
    public String answer;

    @ApiParam(required = true)
    public String studyRecordId;

    public RobotNextApi(String questionId, String answer, String studyRecordId) {
        this.questionId = questionId;
        this.answer = answer;
        this.studyRecordId = studyRecordId;
    }

    public interface Api {
        @FormUrlEncoded
        @POST
        Flowable<GenericResp<Entity>> of(@Url String url, @FieldMap Map<String, String> params);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getUrl(HttpCore.HostType.SERVER_HOST, "/learn/app/clientapi/intellitrain/robotNext.do"), getRequestMap());
    }

    public static class Entity {
        private int isSuccess;
        /** 对上一回答的反馈表情(视频文件名)。 */
        private String feedbackEmotion;
        private DialogueNodeBean dialogueNode;

        public int getIsSuccess() {
            return isSuccess;
        }

        public String getFeedbackEmotion() {
            return feedbackEmotion;
        }

        public DialogueNodeBean getDialogueNode() {
            return dialogueNode;
        }

        @Override
        public String toString() {
            return "Entity{isSuccess=" + isSuccess + ", feedbackEmotion=" + feedbackEmotion + ", dialogueNode=" + dialogueNode + "}";
        }

        /**
         * 一个对话节点。dialogueType: 4 对话, 6 结束, 7 画图讲解, 其余为视频/旁白节点。
         */
        public static class DialogueNodeBean implements Serializable {
            private String dialogueNodeId;
            private int dialogueType;
            private String title;
            private int speakerType;
            private String speakerText;
            private String voiceUrl;
            private String emotionFileName;
            private String answer;
            private String analysis;
            private int previousStepScore;
            private List<DrawStep> drawStepList;

            public String getDialogueNodeId() {
                return dialogueNodeId;
            }

            public int getDialogueType() {
                return dialogueType;
            }

            public String getTitle() {
                return title;
            }

            public int getSpeakerType() {
                return speakerType;
            }

            public String getSpeakerText() {
                return speakerText;
            }

            public String getVoiceUrl() {
                return voiceUrl;
            }

            public String getEmotionFileName() {
                return emotionFileName;
            }

            public String getAnswer() {
                return answer;
            }

            public String getAnalysis() {
                return analysis;
            }

            public int getPreviousStepScore() {
                return previousStepScore;
            }

            public List<DrawStep> getDrawStepList() {
                return drawStepList;
            }

            @Override
            public String toString() {
                return "DialogueNodeBean{dialogueNodeId=" + dialogueNodeId + ", dialogueType=" + dialogueType + ", title=" + title + "}";
            }
        }

        /** 画图讲解的一步。 */
        public static class DrawStep implements Serializable {
            private String drawExtId;
            private String imgUrl;
            private String description;

            public String getDrawExtId() {
                return drawExtId;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getDescription() {
                return description;
            }
        }
    }
}
