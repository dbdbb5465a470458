package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.text.TextUtils;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.project.activity.ClassCommentsActivity;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;

import java.io.Serializable;

/**
 * 班级问答：一个讨论主题的内容和评论（分页 20），底部可发表评论。
 * 参数：Qaclass，整个主题对象（DiscussSubject2MiniVo）。
 */
public class ClassQaActivity extends ClassCommentsActivity {

    public DiscussSubject2MiniVo subject;
    public String subjectId = "";

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_qa_activity);
    }

    @Override
    public void initData() {
        super.initData();
        Serializable extra = getIntent().getSerializableExtra("Qaclass");
        if (extra instanceof DiscussSubject2MiniVo) {
            subject = (DiscussSubject2MiniVo) extra;
            subjectId = String.valueOf(subject.getSubjectId());
        }
    }

    @Override
    public int getTitleRes() {
        return R.string.class_qa_activity_001;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        extraLayout.setVisibility(View.GONE);
        if (subject != null) {
            titleView.setText(TextUtils.isEmpty(subject.getTitle()) ? subject.getQuestionTitle() : subject.getTitle());
            contentView.setText(subject.getContent());
        }
    }

    @Override
    public CommentAdapter createCommentAdapter() {
        return new CommentAdapter(context, comments, subjectId);
    }

    @Override
    public void requestComments(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.fetchSubjectPage(subjectId, page, pageSize, callback);
    }

    /** The question's comments are never anonymous. */
    @Override
    public void requestPostComment(String content, String targetId, boolean anonymous, PagedJsonCallback callback) {
        ApiRequests.postSubjectComment(subjectId, targetId, content, callback);
    }
}
