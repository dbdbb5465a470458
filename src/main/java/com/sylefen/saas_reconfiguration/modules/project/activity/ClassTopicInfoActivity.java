package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;
import app.session.UserSession;
import app.util2.JsonUtils;

/**
 * 班级话题详情：话题内容和评论（分页 20，最新在前），底部可发表评论。
 * 参数：classId，id（话题的 interactId）。
 */
public class ClassTopicInfoActivity extends ClassCommentsActivity {

    public long classId;
    public long interactId;
    public ClassInteractVo topic;

    public static void start(Context context, long classId, long id) {
        Intent intent = new Intent(context, ClassTopicInfoActivity.class);
        intent.putExtra("classId", classId);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_topic_info_activity);
    }

    @Override
    public void initData() {
        classId = getIntent().getLongExtra("classId", 0L);
        interactId = getIntent().getLongExtra("id", 0L);
    }

    @Override
    public int getTitleRes() {
        return R.string.class_topic_info_activity_001;
    }

    @Override
    public CommentAdapter createCommentAdapter() {
        return new CommentAdapter(context, comments, String.valueOf(interactId), classId);
    }

    /** The topic first, then its comments. */
    @Override
    public void reload() {
        loadDetail();
    }

    public final void loadDetail() {
        ApiRequests.fetchInteract2(interactId, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                topic = JsonUtils.parseObject(json, ClassInteractVo.class);
                if (topic != null) {
                    titleView.setText(topic.getTitle());
                    contentView.setText(topic.getContent());
                    bindExtra(topic);
                }
                loadComments();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        });
    }

    /** Room under the content for what a subclass shows besides the topic itself. */
    public void bindExtra(ClassInteractVo interact) {
        extraLayout.setVisibility(View.GONE);
    }

    @Override
    public void requestComments(int page, int pageSize, PagedJsonCallback callback) {
        // "01" sorts the newest first.
        ApiRequests.loadInteractOrder(interactId, "01", page, pageSize, callback);
    }

    @Override
    public void requestPostComment(String content, String targetId, boolean anonymous, PagedJsonCallback callback) {
        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setContent(content);
        commentVo.setSubjectId(String.valueOf(interactId));
        commentVo.setUserId(UserSession.getUserId());
        commentVo.setAnonymousFlag(anonymous ? "1" : "0");
        ApiRequests.postInteractReply(interactId, targetId, JsonUtils.toJson(commentVo), callback);
    }
}
