/*
 * Fills QAnswerDetailActivity from the answer-detail API response. It copies the body fields into
 * the activity, shows the question and content areas, and decides how the answer and analysis
 * section appears, then calls bindContent. Errors and unsuccessful responses show a bottom toast
 * with their message, and every path ends with cancelWaiting.
 */
package app.practice.listener;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.pingan.base.module.http.api.practicepartner.QAnswerDetail;
import com.pingan.common.core.http.core.ZNApiSubscriber;
import com.pingan.common.core.http.model.GenericResp;
import com.pingan.course.module.practicepartner.R;
import com.pingan.course.module.practicepartner.activity.QAnswerDetailActivity;

import app.util.ViewUtils;

public class QAnswerDetailSubscriber extends ZNApiSubscriber {
    public final QAnswerDetailActivity activity;

    public QAnswerDetailSubscriber(QAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Throwable e) {
        ViewUtils.showToastWithGravity(this.activity, e.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        this.activity.cancelWaiting();
    }

    @Override
    public void onNext(Object value) {
        GenericResp resp = (GenericResp) value;
        if (resp.isSuccess()) {
            this.activity.questionName = ((QAnswerDetail.Entity) resp.getBody()).questionName;
            this.activity.questionAnswer = ((QAnswerDetail.Entity) resp.getBody()).questionAnswer;
            this.activity.answerAnalyse = ((QAnswerDetail.Entity) resp.getBody()).answerAnalyse;
            this.activity.answerKeywords = ((QAnswerDetail.Entity) resp.getBody()).answerKeywords;
            this.activity.needHideAnswer = ((QAnswerDetail.Entity) resp.getBody()).needHideAnswer;
            this.activity.imagePath = ((QAnswerDetail.Entity) resp.getBody()).imagePath;
            this.activity.photo = ((QAnswerDetail.Entity) resp.getBody()).photo;
            this.activity.npcName = ((QAnswerDetail.Entity) resp.getBody()).npcName;
            // addAll appends, so any records already in the list stay ahead of the new ones.
            this.activity.masterAnswerRecordList.addAll(((QAnswerDetail.Entity) resp.getBody()).masterAnswerRecordList);

            this.activity.questionView.setText(this.activity.questionName);
            this.activity.questionLayout.setVisibility(View.VISIBLE);
            this.activity.contentLayout.setVisibility(View.VISIBLE);

            // The section shows unless needHideAnswer is true and the analysis is empty. With
            // needHideAnswer true and an analysis, only the answer text is hidden; with
            // needHideAnswer false and no analysis, the answer shows but the analysis title is
            // hidden.
            if (!this.activity.needHideAnswer || !TextUtils.isEmpty(this.activity.answerAnalyse)) {
                this.activity.answerText.setText(this.activity.questionAnswer);
                // The analysis is formatted into the dialogue_practice_analyse string resource
                // rather than shown raw.
                this.activity.analyseText.setText(this.activity.getString(R.string.dialogue_practice_analyse, this.activity.answerAnalyse));
                if (this.activity.needHideAnswer) {
                    this.activity.answerText.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(this.activity.answerAnalyse)) {
                    this.activity.analyseTitle.setVisibility(View.GONE);
                }
            } else {
                this.activity.analyseLayout.setVisibility(View.GONE);
            }

            // Called only on success, after every field above has been copied onto the activity.
            this.activity.bindContent();
        } else {
            ViewUtils.showToastWithGravity(this.activity, resp.getMessage(), Gravity.BOTTOM, Toast.LENGTH_SHORT);
        }
        this.activity.cancelWaiting();
    }
}
