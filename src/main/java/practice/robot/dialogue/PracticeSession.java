/*
 * Holds the state of one question-practice run, filled first from the launching Intent and then by
 * the request and response functions in this package. initFromIntent picks single-question mode
 * when a question is passed directly, or question-bank mode otherwise, and builds recordKey to
 * match. QuestionListResponseConsumer appends fetched pages and totals. RandomVerifyAction resets
 * the index and may choose a verification index, and currentQuestion reads the list with the index
 * clamped.
 */
package practice.robot.dialogue;

import android.content.Context;
import android.content.Intent;

import app.practice.listener.AudioUploadManager;
import app.speech.recognizer.AudioData;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PracticeSession {

    public static final String TAG = "PracticeSession";

    public AudioUploadManager dataModel;
    public List<GetQuestionList.Entity.Question> questions;
    public List<AudioData> questionViews;
    public AudioData currentHolder;
    public int currentIndex;
    public int totalQuestions;
    public boolean isPractice;
    public boolean isFinished;

    public String questionBankId;
    public String studyRecordId;
    public String exerciseId;
    public int timeLimit;
    public boolean needVerifyVP;
    public boolean randomVerify;
    public int pageNumber;
    public int verifyIndex;
    public String recordKey;
    public boolean needHideAnswer;
    public boolean answerEditable;
    public boolean singleQuestionMode;
    public int voiceType;

    public PracticeSession(Context context, Intent intent) {
        dataModel = new AudioUploadManager();
        questions = new ArrayList<>();
        questionViews = new ArrayList<>();
        pageNumber = 1;
        // -1 means no question is chosen for verification; RandomVerifyAction may replace it.
        verifyIndex = -1;
        initFromIntent(intent);
    }

    /**
     * Clamps currentIndex to the last question first: with 3 questions and index 5 it becomes 2.
     * An empty list drives the index to -1 and yields a new empty Question. A question that is
     * found gets the session voiceType written onto it.
     */
    public GetQuestionList.Entity.Question currentQuestion() {
        if (currentIndex >= questions.size()) {
            currentIndex = questions.size() - 1;
        }
        if (currentIndex < 0 || questions.size() == 0) {
            return new GetQuestionList.Entity.Question();
        } else {
            GetQuestionList.Entity.Question question = questions.get(currentIndex);
            question.voiceType = voiceType;
            return question;
        }
    }

    public final void initFromIntent(Intent intent) {
        // The assignment inside the condition records whether a single question was passed.
        if (singleQuestionMode = intent.hasExtra("question")) {
            isPractice = true;
            totalQuestions = 1;
            needHideAnswer = intent.getBooleanExtra("need_hide_answer", false);
            questions.add((GetQuestionList.Entity.Question) intent.getSerializableExtra("question"));
            recordKey = questions.get(0).questionId + File.separator + UUID.randomUUID().toString();
        } else {
            questionBankId = intent.getStringExtra("question_bank_id");
            studyRecordId = intent.getStringExtra("study_record_id");
            exerciseId = intent.getStringExtra("exercies_id");
            isPractice = intent.getBooleanExtra("is_practice", false);
            timeLimit = intent.getIntExtra("time_limited", 0);
            recordKey = questionBankId + File.separator + studyRecordId;
        }
        // Without the extra, voiceType keeps its earlier value, which is 0 on a new session.
        if (intent.hasExtra("KEY_VOICE_TYPE")) {
            voiceType = intent.getIntExtra("KEY_VOICE_TYPE", -1);
        }
    }
}
