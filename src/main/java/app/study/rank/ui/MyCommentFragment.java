/*
 * Shows the current user's comments as a paged pull-to-refresh list, draws each comment either
 * alone or together with the comment it replied to, and opens the related topic, vote or Q&A page
 * when a row is tapped. initView wires up the list, the shared comments list and the adapter.
 * onFirstVisible and pull-to-refresh both call loadComments. Its callback replaces or appends
 * rows, advances pageIndex, switches load-more on or off, and then calls endRefresh to stop the
 * indicators. The adapter reads the same comments list that the fragment fills, so
 * notifyDataSetChanged is all the UI needs after each page.
 */
package app.study.rank.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.activity.AnswerDetailActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleTopicInfoActivity;
import com.sylefen.saas_reconfiguration.modules.circle.activity.CircleVoteInfoActivity;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import androidx.core.content.ContextCompat;
import app.session.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论界面
 */
public class MyCommentFragment extends BaseFragment {
    public RefreshListView listView;
    public CommentAdapter adapter;
    /**
     * Compared as a string with each comment author's id; it decides whether the
     * my_comments_fragment_002 label replaces a user name and whether the hit count is shown.
     */
    public String currentUserId;
    /**
     * Next page to request. It starts at 1, pull-to-refresh sets it back to 1, and only
     * loadComments moves it forward, after a full page arrives.
     */
    public int pageIndex = 1;
    public int pageSize = 20;
    /**
     * This is the same list instance the adapter holds, so it must be changed in place with clear
     * and addAll, not reassigned, or the adapter would keep showing the old list.
     */
    public List<DiscussCommentAndContextVo> comments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_my_comment_page;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.mLvComments);
        currentUserId = UserSession.getUserId();
        // Load-more stays off until the first page shows that more rows may exist.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                showLoading();
                // Set back to 1 before loading so the callback clears the old rows instead of
                // appending to them.
                pageIndex = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                // No increment here, because pageIndex already points at the next page; it was
                // moved forward when the previous full page arrived.
                loadComments();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions include header views, so the header count is subtracted to get an
                // index into comments. A tap on a header gives a negative index, which
                // openRelatedSubject rejects.
                openRelatedSubject(position - listView.getHeaderViewsCount());
            }
        });
        adapter = new CommentAdapter(getContext(), comments);
        listView.setAdapter(adapter);
        listView.setEmptyView(2);
    }

    @Override
    public void onFirstVisible() {
        // The first load runs only when the page is first shown, not in initView.
        showLoading();
        loadComments();
    }

    /**
     * 加载评论
     */
    public final void loadComments() {
        ApiRequests.fetchPageList(pageIndex, pageSize, new PagedJsonCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                endRefresh();
                showToast(errorMessage);
            }

            @Override
            public void onListResult(String jsonString, int totalCount, String numFormat) {
                List<DiscussCommentAndContextVo> result = JsonUtils.parseList(jsonString, DiscussCommentAndContextVo[].class);
                // On page 1 the callback replaces the data, so a refresh does not duplicate rows.
                if (pageIndex == 1) {
                    comments.clear();
                }
                comments.addAll(result);
                adapter.notifyDataSetChanged();
                // A full page means more may follow. With pageSize 20, a result of 20 moves
                // pageIndex from 1 to 2 and turns load-more on; a result of 7 leaves pageIndex at
                // 1 and turns load-more off.
                if (result.size() >= pageSize) {
                    pageIndex++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                endRefresh();
            }
        });
    }

    public class CommentAdapter extends ViewHolderListAdapter<DiscussCommentAndContextVo> {
        public CommentAdapter(Context context, List<DiscussCommentAndContextVo> items) {
            super(context, items, R.layout.my_comment_activity_item);
        }

        @Override
        public void bindView(ViewHolder holder, DiscussCommentAndContextVo vo, int position) {
            LinearLayout mLayoutRoot = (LinearLayout) holder.findView(R.id.mLayoutRoot);
            if (vo.getComment() == null) {
                mLayoutRoot.setVisibility(View.GONE);
                return;
            }
            // Shown again explicitly because a recycled row may have been hidden earlier for a
            // null comment.
            mLayoutRoot.setVisibility(View.VISIBLE);
            if (vo.getRelComment() == null) {
                bindBasicComment(holder, vo);
            } else {
                bindQuotedComment(holder, vo);
            }
        }

        /**
         * 绑定基础的评论（非引用/盖楼的评论，单纯评论）
         */
        public final void bindBasicComment(ViewHolder holder, DiscussCommentAndContextVo vo) {
            // Fills the comment text, time, subject title, like count and group name from
            // vo.getComment() and vo.getRelSubject().
            TextView mTvComment = (TextView) holder.findView(R.id.mTvComment);
            TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
            TextView mTvFrom = (TextView) holder.findView(R.id.mTvFrom);
            TextView mTvLike = (TextView) holder.findView(R.id.mTvLike);
            CommentVo comment = vo.getComment();
            EmojiHelper.setEmojiText(mTvComment, comment.getCommentRemark());
            mTvTime.setText(DateUtils.formatTime(context, comment.getCreateTime()));
            DiscussSubject2MiniVo relSubject = vo.getRelSubject();
            if (relSubject != null) {
                // The subject type chooses the title format. UR01 and VT03 format the subject's
                // title; AS07 formats its content and passes it through EmojiHelper.
                switch (relSubject.getType()) {
                    //话题
                    case "UR01":
                        mTvTitle.setText(getString(R.string.my_topic_comments_fragment_001, relSubject.getTitle()));
                        break;
                    //投票
                    case "VT03":
                        mTvTitle.setText(getString(R.string.my_topic_comments_fragment_003, relSubject.getTitle()));
                        break;
                    //问答
                    case "AS07":
                        EmojiHelper.setEmojiText(mTvTitle, getString(R.string.my_topic_comments_fragment_004, relSubject.getContent()));
                        break;
                    default:
                        break;
                }
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            // The hit count is shown only when the comment author's id, converted to a string,
            // equals the logged-in user's id.
            if (ViewUtils.isEqual(currentUserId, comment.getUser().getUserId() + "")) {
                mTvLike.setText(comment.getHits() + "");
                mTvLike.setVisibility(View.VISIBLE);
            } else {
                mTvLike.setVisibility(View.GONE);
            }
            // Set for every comment from the comment's group name.
            mTvFrom.setText(getString(R.string.my_topic_comments_fragment_002, comment.getGroupName()));
            mTvFrom.setVisibility(View.VISIBLE);
        }

        /**
         * 绑定引用了另一条评论的评论
         */
        public final void bindQuotedComment(ViewHolder holder, DiscussCommentAndContextVo vo) {
            // Builds one styled text: first the quoted comment's author and text, then " //@"
            // followed by this comment's author and text.
            TextView mTvComment = (TextView) holder.findView(R.id.mTvComment);
            TextView mTvTitle = (TextView) holder.findView(R.id.mTvTitle);
            TextView mTvTime = (TextView) holder.findView(R.id.mTvTime);
            TextView mTvFrom = (TextView) holder.findView(R.id.mTvFrom);
            TextView mTvLike = (TextView) holder.findView(R.id.mTvLike);
            CommentVo comment = vo.getComment();
            final CommentVo relComment = vo.getRelComment();
            StringBuilder sb = new StringBuilder();
            // The quoted author is shown as the my_comments_fragment_002 string when it is the
            // current user, otherwise as the user name plus a full-width colon. The length of name
            // is used below as the end of the first color span.
            String name = ViewUtils.isEqual(currentUserId, relComment.getUser().getUserId() + "") ? getString(R.string.my_comments_fragment_002) : relComment.getUser().getUserName() + "：";
            sb.append(name)
                    .append(relComment.getCommentRemark());
            StringBuilder quoted = new StringBuilder();
            // Separator that begins the second, differently colored part.
            quoted.append(" //@");
            if (ViewUtils.isEqual(currentUserId, comment.getUser().getUserId() + ""))
                quoted.append(getString(R.string.my_comments_fragment_002));
            else
                quoted.append(comment.getUser().getUserName())
                        .append("：");
            quoted.append(comment.getCommentRemark());
            // Example: if the quoted user Tom wrote "hi", sb is "Tom：hi" (length 6) and name is
            // "Tom：" (length 4). Characters 0 to 4 get v4_theme, everything from index 6 to the
            // end (the //@ part) gets v4_text_666666, and "hi" keeps the default color.
            SpannableString ss = new SpannableString(sb.toString() + quoted.toString());
            setSpanColor(ss, 0, name.length(), R.color.v4_theme);
            setSpanColor(ss, sb.length(), ss.length(), R.color.v4_text_666666);
            // Emoji handling runs on the already colored spanned text.
            EmojiHelper.setEmojiText(mTvComment, ss);
            DiscussSubject2MiniVo relSubject = vo.getRelSubject();
            if (relSubject != null) {
                switch (relSubject.getType()) {
                    //话题
                    case "UR01":
                        mTvTitle.setText(getString(R.string.my_topic_comments_fragment_001, relSubject.getTitle()));
                        break;
                    //投票
                    case "VT03":
                        mTvTitle.setText(getString(R.string.my_topic_comments_fragment_003, relSubject.getTitle()));
                        break;
                    //问答
                    case "AS07":
                        EmojiHelper.setEmojiText(mTvTitle, getString(R.string.my_topic_comments_fragment_004, relSubject.getContent()));
                        break;
                    default:
                        break;
                }
                mTvTitle.setVisibility(View.VISIBLE);
            } else {
                mTvTitle.setVisibility(View.GONE);
            }
            mTvTime.setText(DateUtils.formatTime(context, comment.getCreateTime()));
            if (ViewUtils.isEqual(currentUserId, comment.getUser().getUserId() + "")) {
                mTvLike.setText(comment.getHits() + "");
                mTvLike.setVisibility(View.VISIBLE);
            } else {
                mTvLike.setVisibility(View.GONE);
            }
            mTvFrom.setText(getString(R.string.my_topic_comments_fragment_002, comment.getGroupName()));
            mTvFrom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置span的文字颜色
     */
    public final void setSpanColor(SpannableString ss, int start, int end, int colorResId) {
        // The span is exclusive at both ends, so text inserted at either edge later does not take
        // the color. The color is resolved through context, so the fragment must be attached.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, colorResId));
        ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 打开相关的主题（打开话题、投票、问答的详情页面）
     */
    public final void openRelatedSubject(int position) {
        // Positions outside the list (headers or footers) and null entries show the
        // my_comments_fragment_001 toast instead of opening a page.
        if (position < 0 || position >= comments.size() || comments.get(position) == null) {
            showToast(getString(R.string.my_comments_fragment_001));
            return;
        }
        DiscussSubject2MiniVo relSubject = comments.get(position).getRelSubject();
        if (relSubject == null) {
            showToast(getString(R.string.my_comments_fragment_001));
            return;
        }
        Intent intent;
        // UR01 and VT03 open their info activities with the subject id passed as a String extra
        // named SubjectId. AS07 goes through AnswerDetailActivity.start with the id exactly as
        // getSubjectId returns it. Any other type shows the same toast as a missing subject.
        switch (relSubject.getType()) {
            //话题
            case "UR01":
                intent = new Intent(context, CircleTopicInfoActivity.class);
                intent.putExtra("SubjectId", relSubject.getSubjectId() + "");
                startActivity(intent);
                break;
            //投票
            case "VT03":
                intent = new Intent(context, CircleVoteInfoActivity.class);
                intent.putExtra("SubjectId", relSubject.getSubjectId() + "");
                startActivity(intent);
                break;
            //问答
            case "AS07":
                AnswerDetailActivity.start(context, relSubject.getSubjectId());
                break;
            default:
                showToast(getString(R.string.my_comments_fragment_001));
                break;
        }
    }

    /**
     * 结束刷新
     */
    public final void endRefresh() {
        // Called on both success and error. It finishes refresh and load-more together, which
        // stops whichever indicator is running.
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ViewUtils.setupListView(listView);
    }
}
