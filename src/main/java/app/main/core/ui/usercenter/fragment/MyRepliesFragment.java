package app.main.core.ui.usercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论里的"课程评论": 我在课程下发表的评论, 新的在前, 分页; 点一条回到该课程。
 */
public class MyRepliesFragment extends BaseFragment {

    public static final int PAGE_SIZE = 20;

    @BindView(id = R.id.mListView)
    public RefreshListView listView;

    public final List<CommentVo> comments = new ArrayList<>();
    public ReplyAdapter adapter;
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.my_replies_fragment;
    }

    @Override
    public void initView() {
        adapter = new ReplyAdapter(context, comments);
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
    }

    @Override
    public void onCreateData() {
        page = 1;
        showLoading();
        loadComments();
    }

    public final void loadComments() {
        ApiRequests.listPageRecords(page, PAGE_SIZE, new PagedJsonCallback() {
            @Override
            public void onError(int code, String msg) {
                if (page > 1) {
                    page--;
                }
                finishLoading();
                showToast(msg);
            }

            @Override
            public void onListResult(String result, int total, String msg) {
                List<CommentVo> list = JsonUtils.parseList(result, CommentVo[].class);
                if (page == 1) {
                    comments.clear();
                }
                comments.addAll(list);
                listView.setLoadMoreAble(list.size() >= PAGE_SIZE);
                adapter.notifyDataSetChanged();
                finishLoading();
            }
        });
    }

    public final void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
    }

    public static class ReplyAdapter extends ViewHolderListAdapter<CommentVo> {

        public ReplyAdapter(Context context, List<CommentVo> list) {
            super(context, list, R.layout.my_replies_fragment_item);
        }

        @Override
        public void bindView(ViewHolder holder, final CommentVo comment, int position) {
            holder.setText2(R.id.mTvTitle, comment.getSubjectTitle());
            holder.setText2(R.id.mTvComment, comment.getCommentRemark());
            holder.setText2(R.id.mTvTime, DateUtils.formatTime(context, comment.getCreateTime()));
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseInfoActivity.class);
                    intent.putExtra("courseId", comment.getSubjectId());
                    context.startActivity(intent);
                }
            });
        }
    }
}
