package practice.ui;

import com.pingan.base.activity.BaseActivity;
import com.pingan.base.module.http.api.practicepartner.QuestionVoiceInfoApi;
import com.pingan.base.module.http.api.practicepartner.SaveStudyRecord;
import com.pingan.common.core.http.util.ZNApiExecutor;

/** The practice records and question voices that ViewUtils sent, moved here with the practice screens they open. */
public class StudyRecordRequests {

    /**
     * 保存练习记录
     * 
     * @param questionBankId 问题库Id
     * @param classifyId 组织Id
     */

    public static void saveStudyRecord(BaseActivity activity, String classifyId,
                                       String questionBankId, int exerciseModule,
                                       boolean isNotLastQuestion,
                                       QuestionVoiceInfoApi.SpeakerBean speaker, String teamName) {
        if (activity == null || activity.isFinishing())
            return;

        DialoguePracticeSubscriber subscriber = new DialoguePracticeSubscriber(activity, speaker,
            classifyId, teamName, questionBankId, exerciseModule, isNotLastQuestion);
        SaveStudyRecord api = new SaveStudyRecord(classifyId, questionBankId, isNotLastQuestion);
        ZNApiExecutor.execute(api.build(), subscriber, activity);
    }

    /** 获取题目发音. */
    public static void loadQuestionVoice(BaseActivity activity, String classifyId,
                                         String questionBankId, int exerciseModule,
                                         boolean isNotLastQuestion,String teamName) {
        activity.addWaiting();
        VoiceConvertSubscriber subscriber = new VoiceConvertSubscriber(activity, classifyId,
            questionBankId, exerciseModule, isNotLastQuestion,teamName);
        QuestionVoiceInfoApi questionVoiceApi = new QuestionVoiceInfoApi(questionBankId, classifyId);
        ZNApiExecutor.execute(questionVoiceApi.build(), subscriber, activity);
    }

    public static void saveStudyRecordDetail(final BaseActivity activity, String classifyId,
                                             String questionBankId, String recordId,
                                             int exerciseModule, String enpression, String titleName,
                                             int faceBoolean, int userTalkingTime) {
        if (activity.isFinishing())
            return;

        activity.addWaiting();
        RobotPracticeSubscriber subscriber = new RobotPracticeSubscriber(activity, classifyId,
                                                                         titleName, questionBankId,
                                                                         recordId, enpression,
                                                                         exerciseModule,
                                                                         faceBoolean,
                                                                         userTalkingTime);
        SaveStudyRecord api = new SaveStudyRecord(classifyId, questionBankId, exerciseModule);
        ZNApiExecutor.execute(api.build(), subscriber, activity);

    }
}
