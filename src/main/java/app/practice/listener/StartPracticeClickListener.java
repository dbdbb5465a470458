/*
 * Starts a dialogue practice for the single question shown on the answer detail screen. A click
 * copies the question fields from QAnswerDetailActivity into a new Question and reads the exercise
 * name and id from the launching intent. It then reports an enter-mission analytics event and
 * launches DialoguePracticeActivity with the question, the hide-answer flag and the exercise
 * details as extras.
 */
package app.practice.listener;

import android.content.Intent;
import android.view.View;

import com.pingan.base.module.http.api.practicepartner.GetQuestionList;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.DialoguePracticeActivity;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;
import app.params.MessageParams;

public class StartPracticeClickListener implements View.OnClickListener{

    public final QAnswerDetailActivity activity;

    public StartPracticeClickListener(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GetQuestionList.Entity.Question question = new GetQuestionList.Entity.Question();
        question.answerAnalyse = activity.answerAnalyse;
        question.answerKeywords = activity.answerKeywords;
        question.questionAnswer = activity.questionAnswer;
        question.questionId = activity.questionId;
        question.questionName = activity.questionName;
        // Type is fixed to 1 for every question launched from here.
        question.questionType = 1;
        question.photo = activity.photo;
        question.npcName = activity.npcName;
        question.imagePath = activity.imagePath;
        Intent intent = activity.getIntent();

        // The empty-string defaults survive only when there is no intent; with an intent, a
        // missing extra makes these null.
        String exerciseName = "";
        String exerciseId = "";
        if(intent != null ) {
            exerciseName = intent.getStringExtra("exerciseName");
            exerciseId = intent.getStringExtra("exerciseId");
        }
        // The event is tagged as not robot and is sent before the new activity starts.
        MessageParams.of(R.string.practice_point, R.string.practice_enter_mission)
                .put(activity.getString(R.string.key_mission_id),exerciseId)
                .put(activity.getString(R.string.key_mission_name),exerciseName)
                .put(activity.getString(R.string.key_practice_type), activity.getString(R.string.value_not_robot))
                .show(MessageParams.resolveString(R.string.practice_point));


        boolean needHideAnswer = activity.needHideAnswer;
        Intent practiceIntent = new Intent(activity, DialoguePracticeActivity.class);
        practiceIntent.putExtra("question", question);
        practiceIntent.putExtra("need_hide_answer", needHideAnswer);
        // The exercise extras are forwarded under the same keys they were read with.
        practiceIntent.putExtra("exerciseId",exerciseId);
        practiceIntent.putExtra("exerciseName",exerciseName);
        activity.startActivity(practiceIntent);
    }
}
