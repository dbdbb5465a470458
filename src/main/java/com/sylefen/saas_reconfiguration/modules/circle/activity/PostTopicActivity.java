package com.sylefen.saas_reconfiguration.modules.circle.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.ImgUrlVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.MyCircleVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.TopicVo;
import com.sylefen.saas_reconfiguration.modules.circle.view.TextAndImageEditorView;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

/**
 * 在圈子里发话题（标题、正文、可匿名），或编辑自己的话题。参数：circle（MyCircleVo），topic（TopicVo，编辑时）。
 */
public class PostTopicActivity extends SaasBaseActivity implements CirclePosts.Poster {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mEtTitle)
    public EditText titleInput;
    @BindView(id = R.id.mTextAndImageEditorView)
    public TextAndImageEditorView contentEditor;
    @BindView(id = R.id.mLayoutEmoji)
    public LinearLayout emojiLayout;
    @BindView(id = R.id.mCbAnonymous)
    public CheckBox anonymousBox;

    public MyCircleVo circle;
    public TopicVo topic;

    public static void start(Context context, MyCircleVo circle) {
        Intent intent = new Intent(context, PostTopicActivity.class);
        intent.putExtra("circle", circle);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.post_topic_activity);
    }

    @Override
    public void initData() {
        super.initData();
        circle = (MyCircleVo) getIntent().getSerializableExtra("circle");
        topic = (TopicVo) getIntent().getSerializableExtra("topic");
    }

    @Override
    public void initListeners() {
        super.initListeners();
        CirclePosts.initHeader(this, header, topic == null ? R.string.post_topic_activity_001 : R.string.post_topic_activity_002);
        contentEditor.setHintText(getString(R.string.post_topic_activity_003)); // before init, whose first field takes it
        contentEditor.init(context, emojiLayout);
        if (topic != null) {
            titleInput.setText(topic.getTitle());
            contentEditor.insertText(topic.getContent());
            anonymousBox.setVisibility(View.GONE);
        }
    }

    @Override
    public final void submit() {
        if (circle == null && topic == null) {
            showToast(getString(R.string.post_vote_activity_004));
            return;
        }
        String title = titleInput.getText().toString().trim();
        String content = CirclePosts.getContentText(contentEditor);
        if (TextUtils.isEmpty(title)) {
            showToast(getString(R.string.post_question_activity_006));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.post_topic_activity_004));
            return;
        }
        ImgUrlVo vo = new ImgUrlVo();
        vo.setTitle(title);
        vo.setContent(content);
        vo.setAnonymousFlag(anonymousBox.isChecked() ? 1 : 0);

        PagedJsonCallback callback = CirclePosts.newPostCallback(this, titleInput, R.string.post_question_activity_007);
        showLoading();
        if (topic != null) {
            vo.setImgURLs(topic.getImgURLs());
            vo.setAnonymousFlag(topic.getAnonymousFlag());
            ApiRequests.uploadSubjectImgs(topic.getGroupId(), topic.getSubjectId(), vo, callback);
        } else {
            ApiRequests.uploadGroupImage(circle.getGroupId(), vo, callback);
        }
    }
}
