package com.sylefen.saas_reconfiguration.modules.project.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A class discussion: the subject (title, content, room for extras, comment count) over its
 * comments (20 a page), and a hint at the bottom that opens the comment input. Subclasses give
 * the title, the adapter and the requests; a refresh goes through reload.
 */
public abstract class ClassCommentsActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    // Looked up in initListeners rather than through @BindView: SaasBaseActivity binds only the
    // fields declared on the concrete class.
    public TitleBar2 header;
    public RefreshListView listView;
    public TextView commentHintView;

    public TextView titleView;
    public TextView contentView;
    public LinearLayout extraLayout;
    public TextView commentNumView;

    public int page = 1;
    public final int pageSize = 20;
    public List<CommentVo2> comments = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public CommentDialog commentDialog;

    public abstract int getTitleRes();

    public abstract CommentAdapter createCommentAdapter();

    public abstract void requestComments(int page, int pageSize, PagedJsonCallback callback);

    /** targetId: the comment answered, empty for a comment on the subject. */
    public abstract void requestPostComment(String content, String targetId, boolean anonymous, PagedJsonCallback callback);

    /** Loads the page from the start; by default the comments' first page. */
    public void reload() {
        loadComments();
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

        commentAdapter = createCommentAdapter();
        // a comment's reply button answers that comment
        commentAdapter.setActionListener(new CommentUtils.CommentVo2Callback() {
            @Override
            public void onComment(CommentVo2 comment) {
                showCommentInput(comment);
            }
        });
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                reload();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        commentHintView.setOnClickListener(this);

        showLoading();
        reload();
    }

    public final void loadComments() {
        requestComments(page, pageSize, new PagedRowsCallback<CommentVo2>(this, listView, comments, commentAdapter, pageSize, CommentVo2[].class) {
            @Override
            public void onTotal(int total) {
                commentNumView.setText(getString(R.string.answer_detail_activity_004, total));
            }

            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onFullPage() {
                page++;
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    /** replyTo: the comment answered, null for a comment on the subject. */
    public final void showCommentInput(final CommentVo2 replyTo) {
        commentDialog = new CommentDialog(this, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> images, List<CourseItemBean> courses, List<Long> userIds, boolean anonymous) {
                if (content == null || content.trim().length() < 5) {
                    showToast(getString(R.string.circle_topic_info_activity_005));
                    return;
                }
                postComment(content.trim(), replyTo == null ? "" : replyTo.getCommentId(), anonymous);
            }
        });
        commentDialog.disableAttachments();
        commentDialog.show();
    }

    public final void postComment(String content, String targetId, boolean anonymous) {
        showLoading();
        requestPostComment(content, targetId, anonymous, new PagedJsonCallback() {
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
            showCommentInput(null);
        }
    }
}
