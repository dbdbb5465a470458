package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractAnswerVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.EventPoster;

/**
 * 写（或修改）班级问答的回答。
 * 新回答：classId（有采纳奖励时带上，否则 0），questionId，title；修改：answer（ClassInteractAnswerVo）。
 */
public class ClassPostAnswerActivity extends SaasBaseActivity {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvQuestionTitle)
    public TextView questionTitleView;
    @BindView(id = R.id.mEdtContent)
    public EditText contentEdit;
    @BindView(id = R.id.mCbAnonymous)
    public CheckBox anonymousView;

    public long classId;
    public long questionId;
    public String questionTitle;
    public ClassInteractAnswerVo answer;

    public static void launchWithQuestion(Context context, long classId, long questionId, String title) {
        Intent intent = new Intent(context, ClassPostAnswerActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("questionId", questionId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void launchEdit(Context context, ClassInteractAnswerVo answer) {
        Intent intent = new Intent(context, ClassPostAnswerActivity.class);
        intent.putExtra("answer", answer);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_post_answer_activity);
    }

    @Override
    public void initData() {
        classId = getIntent().getLongExtra("classId", 0L);
        questionId = getIntent().getLongExtra("questionId", 0L);
        questionTitle = getIntent().getStringExtra("title");
        answer = (ClassInteractAnswerVo) getIntent().getSerializableExtra("answer");
        // Editing takes the question from the answer being edited.
        if (answer != null && answer.getQuestionVo() != null) {
            questionId = answer.getQuestionVo().getInteractId();
            questionTitle = answer.getQuestionVo().getTitle();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header.setTitle(getString(answer == null ? R.string.class_post_answer_activity_001 : R.string.class_post_answer_activity_002),
                getString(R.string.class_post_answer_activity_003), new TitleBar2.HeaderBackListener() {
                    @Override
                    public void onBack() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        submit();
                    }
                });
        questionTitleView.setText(questionTitle);
        if (answer != null) {
            contentEdit.setText(answer.getContent());
            anonymousView.setChecked(answer.getAnonymousFlag() == 1);
        }
    }

    public final void submit() {
        String content = contentEdit.getText().toString().trim();
        // Answers shorter than 5 characters are rejected, as comments are.
        if (TextUtils.isEmpty(content) || content.length() < 5) {
            showToast(getString(R.string.circle_topic_info_activity_005));
            return;
        }
        DiscussAnswerPVo body = new DiscussAnswerPVo();
        body.setContent(content);
        body.setAnonymousFlag(anonymousView.isChecked() ? 1 : 0);
        body.setClassId(classId);

        PagedJsonCallback callback = new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                showToast(getString(R.string.class_post_answer_activity_004));
                // The answer detail page reloads when it gets its own id back.
                if (answer != null) {
                    EventPoster.postMemberId(answer.getInteractId());
                }
                finish();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        };
        showLoading();
        if (answer != null) {
            ApiRequests.submitInteraction(answer.getInteractId(), body, callback);
        } else {
            ApiRequests.postInteractAnswer(questionId, body, callback);
        }
    }
}
