package app.main.core.ui.usercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.course.activity.CourseInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.home.page.PagedListFragment;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论里的"课程评论": 我在课程下发表的评论, 新的在前, 分页; 点一条回到该课程。
 */
public class MyRepliesFragment extends PagedListFragment<CommentVo, MyRepliesFragment.ReplyAdapter> {

    public final List<CommentVo> comments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.my_replies_fragment;
    }

    @Override
    public List<CommentVo> getRows() {
        return comments;
    }

    @Override
    public ReplyAdapter createAdapter() {
        return new ReplyAdapter(context, comments);
    }

    @Override
    public void loadPage(int page, int pageSize, PagedJsonCallback callback) {
        ApiRequests.listPageRecords(page, pageSize, callback);
    }

    @Override
    public List<CommentVo> parseRows(String json) {
        return JsonUtils.parseList(json, CommentVo[].class);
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
