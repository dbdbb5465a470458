package com.sylefen.saas_reconfiguration.modules.study_game.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.CommentAdapter;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.home.page.PagedRowsCallback;
import app.main.core.widget.TitleBar2;
import app.ui.base.SaasBaseActivity;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关卡讨论: 这一关下大家的讨论(评论), 分页, 新的在前; 底部可发表讨论, 评论的点赞等在适配器里。
 */
public class GameDiscussActivity extends SaasBaseActivity implements PagedRowsCallback.Host {

    /** object type of a game quest in the comment requests */
    public static final int OBJ_TYPE_GAME = 6;
    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mHeader)
    public TitleBar2 header;
    @BindView(id = R.id.mListView)
    public RefreshListView listView;
    @BindView(id = R.id.mTvInput, click = true)
    public TextView tvInput;

    public String gameId;
    public String questId;
    public int page = 1;
    public final List<CommentVo2> comments = new ArrayList<>();
    public CommentAdapter adapter;

    public static void start(Context context, String gameId, String questId) {
        Intent intent = new Intent(context, GameDiscussActivity.class);
        intent.putExtra("gameId", gameId);
        intent.putExtra("questId", questId);
        context.startActivity(intent);
    }

    @Override
    public void initLayout() {
        inflateContent(R.layout.game_discuss_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        gameId = getIntent().getStringExtra("gameId");
        questId = getIntent().getStringExtra("questId");
        header.setTitle(getString(R.string.game_discuss_activity_001), new TitleBar2.HeaderBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
        adapter = new CommentAdapter(context, comments);
        // a comment's reply button answers that comment
        adapter.setActionListener(new CommentUtils.CommentVo2Callback() {
            @Override
            public void onComment(CommentVo2 comment) {
                showInput(ViewUtils.parseLong(comment.getCommentId(), 0L));
            }
        });
        listView.setAdapter(adapter);
        listView.setEmptyView(3);
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments();
            }
        });
        showLoading();
        loadComments();
    }

    public final void loadComments() {
        ApiRequests.fetchComments(questId, page, PAGE_SIZE, 0, new PagedRowsCallback<CommentVo2>(this, listView, comments, adapter, PAGE_SIZE, CommentVo2[].class) {
            @Override
            public int getPage() {
                return page;
            }

            @Override
            public void onPageError() {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == tvInput) {
            showInput(0L);
        }
    }

    /** targetId: the comment answered, 0 for a discussion of the level. */
    public final void showInput(final long targetId) {
        new CommentDialog(context, "", new CommentDialog.CommentDialogCallback() {
            @Override
            public void onSubmit(String text) {
                postComment(text, targetId);
            }
        }).show();
    }

    public final void postComment(String text, long targetId) {
        showLoading();
        ApiRequests.postObjReply(OBJ_TYPE_GAME, questId, text, targetId, null, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                dismissLoading();
                showToast(getString(R.string.game_discuss_activity_002));
                page = 1;
                loadComments();
            }
        });
    }
}
