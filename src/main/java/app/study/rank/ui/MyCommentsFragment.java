/*
 * Lists the current user's comments page by page and opens the discussion a comment belongs to
 * when its row is tapped. loadComments fetches a page and appends it to items, clearing the list
 * first on page 1. It advances page only when a full page of pageSize rows arrives. CommentAdapter
 * draws each row either as a plain comment or, when a related comment is present, as the related
 * comment followed by a grey " //@" quote of the comment itself. openComment maps the tapped row
 * to its item, requests the topic by subject id and starts ClassQaActivity with the parsed topic.
 */
package app.study.rank.ui;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.ClassQaActivity;
import com.sylefen.saas_reconfiguration.modules.circle.bean.DiscussSubject2MiniVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.CommentVo;
import com.sylefen.saas_reconfiguration.modules.usercenter.bean.DiscussCommentAndContextVo;

import app.api.request.ApiRequests;
import app.api.request.JsonResponseCallback;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.session.UserSession;
import app.ui.base.BaseFragment;
import app.ui.base.ViewHolderListAdapter;
import app.util2.DateUtils;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import androidx.core.content.ContextCompat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 我的评论列表Fragment
public class MyCommentsFragment extends BaseFragment {

    private RefreshListView  listView;
    private CommentAdapter   adapter;

    /**
     * Read from UserSession once in initView and used to decide whose like counts are shown.
     */
    private String           userId;
    /**
     * page is the next page to request. pageSize sets the request size and is also the full-page
     * threshold for turning load more on.
     */
    private int              page     = 1, pageSize = 20;
    /**
     * CommentAdapter is constructed with this list. loadComments clears it on page 1 and appends
     * every later page.
     */
    private List<DiscussCommentAndContextVo> items = new ArrayList<DiscussCommentAndContextVo>();

    @Override
    public int getLayoutId() {
        return R.layout.frg_my_comment_page;
    }

    @Override
    public void initView() {
        listView = (RefreshListView) findView(R.id.mLvComments);
        userId = UserSession.getUserId();
        // Load more stays off until a response brings a full page.
        listView.setLoadMoreAble(false);
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and load more pass false, so the list's own indicators show instead of
                // the loading overlay.
                page = 1;
                loadComments(false);
            }

            @Override
            public void onLoadMore() {
                loadComments(false);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // ListView positions count header views, so the header count is subtracted to get
                // an index into items. A tap on a header gives a negative index, which openComment
                // rejects.
                openComment(position - listView.getHeaderViewsCount());
            }
        });
        adapter = new CommentAdapter(getContext(), items);
        listView.setAdapter(adapter);
        listView.setEmptyView(2);
    }

    @Override
    public void loadData() {
        // Only this first load shows the blocking loading overlay.
        loadComments(true);
    }

    private void loadComments(boolean pending) {
        if (pending) {
            showLoading();
        }
        ApiRequests.listPagedSubmits(page, pageSize, new JsonResponseCallback() {

            @Override
            public void onError(int status, String message) {
                // finishLoading also runs on errors, so a failed refresh or load more does not
                // leave its indicator spinning.
                super.onError(status, message);
                showToast(message);
                finishLoading();
            }

            @Override
            public void onArray(JSONArray array) {
                super.onArray(array);
                List<DiscussCommentAndContextVo> results = JsonUtils.parseList(array.toString(),
                        DiscussCommentAndContextVo[].class);
                if (page == 1) {
                    items.clear();
                }
                items.addAll(results);
                adapter.notifyDataSetChanged();
                // For example, 20 rows on page 1 set page to 2 and turn load more on. Fewer than
                // 20 rows turn it off and leave page unchanged.
                if (results.size() >= pageSize) {
                    page++;
                    listView.setLoadMoreAble(true);
                } else {
                    listView.setLoadMoreAble(false);
                }
                finishLoading();
            }
        });
    }

    private void finishLoading() {
        dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    private class CommentAdapter extends ViewHolderListAdapter<DiscussCommentAndContextVo> {

        public CommentAdapter(Context context, List<DiscussCommentAndContextVo> data) {
            super(context, data, R.layout.my_comment_activity_item);
        }

        /**
         * Fills a row for a comment that has no related comment. The like count is shown only when
         * the comment author's id matches userId.
         */
        private void bindPlainComment(ViewHolder holder, DiscussCommentAndContextVo o) {
            // 初始化控件
            TextView tvCmtContent = (TextView) holder.findView(R.id.mTvComment);
            TextView titleView = (TextView) holder.findView(R.id.mTvTitle);
            TextView tvCmtTime = (TextView) holder.findView(R.id.mTvTime);
            TextView likeView = (TextView) holder.findView(R.id.mTvLike);
            // 设置评论内容
            CommentVo comment = o.getComment();
            EmojiHelper.setEmojiText(tvCmtContent, comment.getCommentRemark());
            // 设置所属主题名称
            titleView.setText(getString(R.string.my_qa_comments_fragment_001, comment.getSubjectTitle()));
            // 设置时间
            tvCmtTime.setText(DateUtils.formatDate(context, comment.getCreateTime()));
            // 仅能查看自己评论的人气数
            if (ViewUtils.isSameUser(userId, "" + comment.getUser().getUserId())) {
                likeView.setText("" + comment.getHits());
                likeView.setVisibility(View.VISIBLE);
            } else {
                likeView.setVisibility(View.GONE);
            }
        }

        /**
         * Builds the row text from the related comment's author and remark, then " //@" plus this
         * comment's author and remark. An author who is the session user is replaced by the string
         * my_comments_fragment_002. The ternary binds the full-width colon only to the user-name
         * branch, so that string gets no colon appended.
         */
        private void bindReplyComment(ViewHolder holder, DiscussCommentAndContextVo o) {
            // 初始化控件
            TextView tvCmtContent = (TextView) holder.findView(R.id.mTvComment);
            TextView titleView = (TextView) holder.findView(R.id.mTvTitle);
            TextView tvCmtTime = (TextView) holder.findView(R.id.mTvTime);
            TextView likeView = (TextView) holder.findView(R.id.mTvLike);
            // 获取评论和回复对象
            CommentVo comment = o.getComment();
            CommentVo relComment = o.getRelComment();
            // 设置评论内容
            StringBuilder replySb = new StringBuilder();
            // ruid is read from UserSession again here, while the like check below uses the userId
            // field captured in initView.
            String ruid = UserSession.getUserId();
            String name = ViewUtils.isSameUser(ruid, "" + relComment.getUser().getUserId()) ? getString(R.string.my_comments_fragment_002) : relComment
                    .getUser().getUserName()
                    + "：";
            replySb.append(name).append(relComment.getCommentRemark());
            StringBuilder nameSb = new StringBuilder();
            nameSb.append(" //@");
            String name2 = ViewUtils.isSameUser(ruid, "" + comment.getUser().getUserId()) ? getString(R.string.my_comments_fragment_002) : comment.getUser()
                    .getUserName()
                    + "：";
            nameSb.append(name2).append(comment.getCommentRemark());
            // 格式化回复内容
            SpannableString span = new SpannableString(replySb.toString() + nameSb.toString());
            // 设置颜色属性
            setSpanColor(span, 0, name.length(), R.color.v4_theme);
            // Worked case: a related author abc with remark hi gives replySb "abc：hi" (6 chars)
            // and name "abc：" (4 chars). Chars 0 to 4 take the theme colour and everything from
            // index 6, the " //@" part, takes the grey colour. The related remark itself stays
            // uncoloured.
            setSpanColor(span, replySb.length(), span.length(), R.color.v4_text_666666);
            // 设置回复内容
            EmojiHelper.setEmojiText(tvCmtContent, span);
            // 设置所属主题名称
            titleView.setText(getString(R.string.my_qa_comments_fragment_001, comment.getSubjectTitle()));
            // 设置时间
            tvCmtTime.setText(DateUtils.formatDate(context, comment.getCreateTime()));
            // 仅能查看自己评论的人气数
            if (ViewUtils.isSameUser(userId, "" + comment.getUser().getUserId())) {
                likeView.setText("" + comment.getHits());
                likeView.setVisibility(View.VISIBLE);
            } else {
                likeView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bindView(ViewHolder holder, DiscussCommentAndContextVo o, int position) {
            // 获取外层View
            LinearLayout layout = (LinearLayout) holder.findView(R.id.mLayoutRoot);
            // 过滤空评论
            if (o.getComment() == null) {
                // A row whose comment is null is hidden but keeps its position, so list positions
                // stay aligned with indices in items.
                layout.setVisibility(View.GONE);
                return;
            } else {
                layout.setVisibility(View.VISIBLE);
            }
            // 判断是否对评论进行了回复
            if (o.getRelComment() == null) {
                bindPlainComment(holder, o);
            } else {
                bindReplyComment(holder, o);
            }
        }
    }

    /**
     * Colours the range from start up to end with the resolved colour resource.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from taking the colour.
     */
    private void setSpanColor(SpannableString text, int start, int end, int colorId) {
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorId)), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void openComment(int position) {
        // Out-of-range indices, including negative ones from header taps, null items and items
        // without a comment all end in the same my_comments_fragment_001 toast, and no request is
        // sent.
        if (position >= 0 && position < items.size() && items.get(position) != null) {
            CommentVo co = items.get(position).getComment();
            if (co != null) {
                showLoading();
                // The loading overlay stays up until one of the callbacks dismisses it. The
                // activity starts only after the topic arrives.
                ApiRequests.queryTopicalBySubject(co.getSubjectId(), new JsonResponseCallback() {

                    @Override
                    public void onError(int status, String message) {
                        super.onError(status, message);
                        dismissLoading();
                        showToast(message);
                    }

                    @Override
                    public void onObject(JSONObject object) {
                        super.onObject(object);
                        dismissLoading();
                        Intent intent = new Intent(context, ClassQaActivity.class);
                        DiscussSubject2MiniVo vo = JsonUtils.parseObject(object.toString(), DiscussSubject2MiniVo.class);
                        // The cast requires the parsed DiscussSubject2MiniVo to be Serializable.
                        // Otherwise a ClassCastException is thrown before the activity starts.
                        intent.putExtra("Qaclass", (Serializable) vo);
                        startActivity(intent);
                    }
                });
            } else {
                showToast(getString(R.string.my_comments_fragment_001));
            }
        } else {
            showToast(getString(R.string.my_comments_fragment_001));
        }
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // 回收内存
        ViewUtils.recycle(listView);
    }
}
