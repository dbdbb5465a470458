package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.project.bean.ClassInteractVo;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.main.core.widget.TitleBar2;
import app.session.UserSession;
import app.ui.base.BaseActivity2;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级话题详情：话题内容和评论（分页 20，最新在前），底部可发表评论。
 * 参数：classId，id（话题的 interactId）。
 */
public class ClassTopicInfoActivity extends BaseActivity2 {

    // Looked up in initListeners rather than through @BindView: BaseActivity2 binds only the
    // fields declared on the concrete class, and ClassVoteInfoActivity extends this screen.
    public TitleBar2 header;
    public RefreshListView listView;
    public TextView commentHintView;

    public TextView titleView;
    public TextView contentView;
    public LinearLayout extraLayout;
    public TextView commentNumView;

    public long classId;
    public long interactId;
    public ClassInteractVo topic;
    public int page = 1;
    public final int pageSize = 20;
    public List<CommentVo2> comments = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public CommentDialog commentDialog;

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

    public int getTitleRes() {
        return R.string.class_topic_info_activity_001;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        header = findViewById(R.id.mHeader);
        listView = findViewById(R.id.mListView);
        commentHintView = findViewById(R.id.mCommentHint);
        header.setTitle(getString(getTitleRes()), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_topic_info_header, null);
        titleView = (TextView) headerView.findViewById(R.id.mTvTitle);
        contentView = (TextView) headerView.findViewById(R.id.mTvContent);
        extraLayout = (LinearLayout) headerView.findViewById(R.id.mLayoutExtra);
        commentNumView = (TextView) headerView.findViewById(R.id.mTvCommentNum);
        listView.addHeaderView(headerView, null, false);

        commentAdapter = new CommentAdapter(context, comments, String.valueOf(interactId), classId);
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadDetail();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        commentHintView.setOnClickListener(this);

        showLoading();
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

    public final void loadComments() {
        // "01" sorts the newest first.
        ApiRequests.loadInteractOrder(interactId, "01", page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                List<CommentVo2> list = JsonUtils.parseList(json, CommentVo2[].class);
                if (page == 1) {
                    comments.clear();
                }
                if (list.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                comments.addAll(list);
                commentAdapter.notifyDataSetChanged();
                commentNumView.setText(getString(R.string.answer_detail_activity_004, count));
                finishLoading();
            }

            @Override
            public void onError(int code, String message) {
                finishLoading();
                showToast(message);
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    public final void showCommentInput() {
        commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> images, List<CourseItemBean> courses, List<Long> userIds, boolean anonymous) {
                if (content == null || content.trim().length() < 5) {
                    showToast(getString(R.string.circle_topic_info_activity_005));
                    return;
                }
                postComment(content.trim(), anonymous);
            }
        });
        commentDialog.disableAttachments();
        commentDialog.show();
    }

    public final void postComment(String content, boolean anonymous) {
        CircleCommentVo commentVo = new CircleCommentVo();
        commentVo.setContent(content);
        commentVo.setSubjectId(String.valueOf(interactId));
        commentVo.setUserId(UserSession.getUserId());
        commentVo.setAnonymousFlag(anonymous ? "1" : "0");
        showLoading();
        ApiRequests.postInteractReply(interactId, "", JsonUtils.toJson(commentVo), new PagedJsonCallback() {
            @Override
            public void onListResult(String json, int count, String message) {
                dismissLoading();
                if (commentDialog != null) {
                    commentDialog.reset();
                    commentDialog.cancel();
                }
                showToast(getString(R.string.class_topic_info_activity_002));
                page = 1;
                loadComments();
            }

            @Override
            public void onError(int code, String message) {
                dismissLoading();
                showToast(message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == commentHintView) {
            showCommentInput();
        }
    }
}
