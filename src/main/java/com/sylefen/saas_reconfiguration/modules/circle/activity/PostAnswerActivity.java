package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerPVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussAnswerVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 回答圈子问题，或编辑自己的回答。参数：subjectId、title（问题），answer（DiscussAnswerVo，编辑时）。
 */
public class PostAnswerActivity extends SaasBaseActivity implements CirclePosts.Poster {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mTvQuestionTitle)
    public TextView questionTitleText;
    @BindView(id = R.id.mEtContent)
    public EditText contentInput;
    @BindView(id = R.id.mCbAnonymous)
    public CheckBox anonymousBox;

    public long subjectId;
    public String title;
    public DiscussAnswerVo answer;

    public static void start(Context context, long subjectId, String title) {
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startEdit(Context context, DiscussAnswerVo answer) {
        Intent intent = new Intent(context, PostAnswerActivity.class);
        intent.putExtra("answer", answer);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_answer_activity);
    }

    @Override
    public void initData() {
        super.initData();
        subjectId = getIntent().getLongExtra("subjectId", 0L);
        title = getIntent().getStringExtra("title");
        answer = (DiscussAnswerVo) getIntent().getSerializableExtra("answer");
        if (answer != null && answer.getQuestionVo() != null) {
            title = answer.getQuestionVo().getTitle();
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        CirclePosts.initHeader(this, header, answer == null ? R.string.post_answer_activity_001 : R.string.post_answer_activity_002);
        questionTitleText.setText(title);
        if (answer != null) {
            contentInput.setText(answer.getContent());
            anonymousBox.setChecked(answer.getAnonymousFlag() == 1);
            anonymousBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final void submit() {
        String content = contentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_answer_activity_003));
            return;
        }
        DiscussAnswerPVo vo = new DiscussAnswerPVo();
        vo.setContent(content);
        vo.setAnonymousFlag(anonymousBox.isChecked() ? 1 : 0);

        PagedJsonCallback callback = CirclePosts.newPostCallback(this, contentInput, R.string.post_answer_activity_004);
        showLoading();
        if (answer != null) {
            ApiRequests.postDiscussAnswer(answer.getSubjectId(), vo, callback);
        } else {
            ApiRequests.submitDiscussAnswer(subjectId, vo, callback);
        }
    }
}
