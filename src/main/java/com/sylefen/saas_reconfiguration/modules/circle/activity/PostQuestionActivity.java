package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleExpertVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionPostVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussQuestionVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 在圈子里提问（可向专家提问、设置悬赏、匿名），或编辑自己的问题。
 * 参数：circle（MyCircleVo）、expert（CircleExpertVo，被邀请回答的专家）、question（DiscussQuestionVo，编辑时）。
 */
public class PostQuestionActivity extends SaasBaseActivity implements CirclePosts.Poster {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mEtTitle)
    public EditText titleInput;
    @BindView(id = R.id.mTextAndImageEditorView)
    public TextAndImageEditorView contentEditor;
    @BindView(id = R.id.mLayoutEmoji)
    public LinearLayout emojiLayout;
    @BindView(id = R.id.mEtReward)
    public EditText rewardInput;
    @BindView(id = R.id.mCbAnonymous)
    public CheckBox anonymousBox;
    @BindView(id = R.id.mTvInvitee)
    public TextView inviteeText;

    public MyCircleVo circle;
    public CircleExpertVo expert;
    public DiscussQuestionVo question;

    public static void start(Context context, MyCircleVo circle) {
        Intent intent = new Intent(context, PostQuestionActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    /** 编辑问题 */
    public static void start(Context context, DiscussQuestionVo question) {
        Intent intent = new Intent(context, PostQuestionActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
    }

    /** 从圈子百科提问 */
    public static void startForCircle(Context context, MyCircleVo circle) {
        start(context, circle);
    }

    /** 向专家提问 */
    public static void startForExpert(Context context, MyCircleVo circle, CircleExpertVo expert) {
        Intent intent = new Intent(context, PostQuestionActivity.class);
        intent.putExtra("circle", circle);
        intent.putExtra("expert", expert);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_question_activity);
    }

    @Override
    public void initData() {
        super.initData();
        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        expert = (CircleExpertVo) getIntent().getSerializableExtra("expert");
        question = (DiscussQuestionVo) getIntent().getSerializableExtra("question");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        CirclePosts.initHeader(this, header, question == null ? R.string.post_question_activity_001 : R.string.post_question_activity_002);
        contentEditor.setHintText(getString(R.string.post_question_activity_004)); // before init, whose first field takes it
        contentEditor.init(context, emojiLayout);

        if (expert != null) {
            inviteeText.setText(getString(R.string.post_question_activity_005, expert.getName()));
            inviteeText.setVisibility(View.VISIBLE);
        } else {
            inviteeText.setVisibility(View.GONE);
        }

        if (question != null) {
            // 编辑时回显原问题，悬赏不可再改
            titleInput.setText(question.getTitle());
            contentEditor.insertText(question.getContent());
            rewardInput.setText(String.valueOf(question.getAdoptAward()));
            rewardInput.setEnabled(false);
            anonymousBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final void submit() {
        if (circle == null && question == null) {
            showToast(getString(R.string.post_vote_activity_004));
            return;
        }
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.post_question_activity_006));
            return;
        }
        DiscussQuestionPostVo vo = new DiscussQuestionPostVo();
        vo.setTitle(title);
        vo.setContent(CirclePosts.getContentText(contentEditor));
        vo.setAdoptAward(ViewUtils.toInt(rewardInput.getText().toString().trim(), 0));
        vo.setAnonymousFlag(anonymousBox.isChecked() ? 1 : 0);
        if (expert != null) {
            List<Long> invitees = new ArrayList<>();
            invitees.add(expert.getUserId());
            vo.setInviteeUserIds(invitees);
        }

        PagedJsonCallback callback = CirclePosts.newPostCallback(this, titleInput, R.string.post_question_activity_007);
        showLoading();
        if (question != null) {
            vo.setImgURLs(question.getImgURLs());
            vo.setAnonymousFlag(question.getAnonymousFlag());
            ApiRequests.postDiscussQuestion2(question.getSubjectId(), vo, callback);
        } else {
            ApiRequests.postGroupDiscuss(circle.getGroupId(), vo, callback);
        }
    }
}
