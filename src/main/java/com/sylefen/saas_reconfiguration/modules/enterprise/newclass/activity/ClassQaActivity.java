package com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.main.core.widget.TitleBar2;
import app.ui.base.BaseActivity2;
import app.util2.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级问答：一个讨论主题的内容和评论（分页 20），底部可发表评论。
 * 参数：Qaclass，整个主题对象（DiscussSubject2MiniVo）。
 */
public class ClassQaActivity extends BaseActivity2 {

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mCommentHint)
    public TextView commentHintView;

    public TextView titleView;
    public TextView contentView;
    public TextView commentNumView;

    public DiscussSubject2MiniVo subject;
    public String subjectId = "";
    public int page = 1;
    public final int pageSize = 20;
    public List<CommentVo2> comments = new ArrayList<>();
    public CommentAdapter commentAdapter;
    public CommentDialog commentDialog;

    @Override
    public void initLayout() {
        inflateContent(R.layout.class_qa_activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Serializable extra = getIntent().getSerializableExtra("Qaclass");
        if (extra instanceof DiscussSubject2MiniVo) {
            subject = (DiscussSubject2MiniVo) extra;
            subjectId = String.valueOf(subject.getSubjectId());
        }

        header.setTitle(getString(R.string.class_qa_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });

        View headerView = getLayoutInflater().inflate(R.layout.class_topic_info_header, null);
        titleView = (TextView) headerView.findViewById(R.id.mTvTitle);
        contentView = (TextView) headerView.findViewById(R.id.mTvContent);
        headerView.findViewById(R.id.mLayoutExtra).setVisibility(View.GONE);
        commentNumView = (TextView) headerView.findViewById(R.id.mTvCommentNum);
        listView.addHeaderView(headerView, null, false);
        if (subject != null) {
            titleView.setText(TextUtils.isEmpty(subject.getTitle()) ? subject.getQuestionTitle() : subject.getTitle());
            contentView.setText(subject.getContent());
        }

        commentAdapter = new CommentAdapter(context, comments, subjectId);
        listView.setAdapter(commentAdapter);
        listView.setEmptyView(2);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });
        commentHintView.setOnClickListener(this);

        showLoading();
        loadComments();
    }

    public final void loadComments() {
        ApiRequests.fetchSubjectPage(subjectId, page, pageSize, new PagedJsonCallback() {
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
                postComment(content.trim());
            }
        });
        commentDialog.disableAttachments();
        commentDialog.show();
    }

    public final void postComment(String content) {
        showLoading();
        ApiRequests.postSubjectComment(subjectId, "", content, new PagedJsonCallback() {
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
