/*
 * Binds one row of a comment-reply list: the author header (real or anonymous), level, a delete
 * menu on the user's own comments, a quoted parent comment clamped to two lines with an expand
 * control, @-mentions, time, a like counter and a reply button. Each bindView call reads one
 * CommentVo2 and sets every view it touches in both branches, because row views are reused. The
 * delete and reply listeners and the source id sent with like requests are set on the adapter from
 * outside. expandedStates is shared across binds and keyed by list position, so
 * clearExpandedStates is needed when positions no longer hold the same comments.
 */
package app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.Comment2ReplyVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.famousteacher.activity.TeacherDetailInfoActivity;

import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.comment.util.CommentUtils;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.ui.anonymous.AnonymousAvatarPool;
import app.ui.base.ViewHolderListAdapter;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.teacher.ImageTextBinder;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.ViewUtils;
import app.session.UserSession;
import app.ui.base.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleCommentReplyAdapter extends ViewHolderListAdapter<CommentVo2> {

    /**
     * Sent with each like request as the first argument of ApiRequests.likeComment.
     */
    public String sourceId;
    /**
     * When true, the row shows the author's terminal position and hides the like control.
     */
    public boolean teacherMode = false;
    /**
     * Called with the row's bound position after the user confirms deletion; when null, confirming
     * does nothing.
     */
    public ItemDeleteListener deleteListener;
    /**
     * Receives the bound comment when the reply control is tapped on another user's comment.
     */
    public CommentUtils.CommentVo2Callback replyListener;

    /**
     * Per-position quote state. True shows the full parent quote with no expand control, and false
     * clamps it to two lines with the control showing. A missing key means the quote has not been
     * measured yet.
     */
    public Map<Integer, Boolean> expandedStates = new HashMap<Integer, Boolean>();

    /**
     * Each row inflates circle_comment_reply_list_item.
     */
    public CircleCommentReplyAdapter(Context ctx, List<CommentVo2> data) {
        super(ctx, data, R.layout.circle_comment_reply_list_item);
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setTeacherMode(boolean isTeacher) {
        this.teacherMode = isTeacher;
    }

    public void setReplyListener(CommentUtils.CommentVo2Callback replyListener) {
        this.replyListener = replyListener;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Forgets every quote state so each quote is measured again on its next bind, for example
     * after a reload puts other comments at the same positions.
     */
    public void clearExpandedStates() {
        this.expandedStates.clear();
    }

    /**
     * Fills a reused row from one comment; each view is set in every branch so nothing from the
     * comment previously shown in this row stays visible.
     */
    @Override
    public void bindView(final ViewHolder holder, final CommentVo2 comment, final int position) {

        ImageView ivUserHead = (ImageView) holder.findView(R.id.mIvUserHead);
        TextView tvUserName = (TextView) holder.findView(R.id.mTvUserName);
        TextView tvUserLevel = (TextView) holder.findView(R.id.mTvUserLevel);
        TextView tvTeacher = (TextView) holder.findView(R.id.mTvTeacher);
        ImageView circleExpert = (ImageView) holder.findView(R.id.mIvExpert);
        ImageView teacherBadge = (ImageView) holder.findView(R.id.mIvTeacherBadge);
        ImageView ivCommentMenu = (ImageView) holder.findView(R.id.mIvCommentMenu);
        View topCommentContainer = holder.findView(R.id.mLayoutTopComment);
        final TextView tvTopComment = (TextView) holder.findView(R.id.mTvTopComment);
        final TextView measureView = (TextView) holder.findView(R.id.mTvTopCommentMeasure);
        final View expandView = holder.findView(R.id.mLayoutExpend);
        TextView tvComment = (TextView) holder.findView(R.id.mTvContent);
        TextView tvAtUser = (TextView) holder.findView(R.id.mTvAtUser);
        TextView tvCommentTime = (TextView) holder.findView(R.id.mTvTime);
        LinearLayout upView = (LinearLayout) holder.findView(R.id.mUpView);
        ImageView ivUp = (ImageView) holder.findView(R.id.mIvUp);
        TextView tvUp = (TextView) holder.findView(R.id.mTvUp);
        TextView tvRes = (TextView) holder.findView(R.id.mTvRes);

        // Flag 0 shows the real author; any other value uses a generated anonymous identity.
        if (comment.getAnonymousFlag() == 0) {
            // 头像
            ImageLoader.loadAvatar(ivUserHead, comment.getUser().getAvasterURL(), comment.getUser().getSex());
            ivUserHead.setOnClickListener(new UserClickListener(
                    "" + comment.getUser().getUserId(), comment.getUser().getUserName(),
                    comment.getUser().isCircleExpert(), comment.getUser().getTeacherId()));

            // 用户名
            tvUserName.setText(comment.getUser().getUserName());

            // 是否是专家
            ViewUtils.setVisible(circleExpert, comment.getUser().isCircleExpert());

            // 老师身份标示
            ImageTextBinder.bindCover(this.context, teacherBadge, null, comment.getUser()
                    .getTeacherLevelName(), comment.getUser().getTeacherLevelBadge(), comment
                    .getUser().getTeacherId());
        } else {
            // The profile is cached by comment id, so the same comment keeps the same random
            // avatar and name across rebinds and scrolling. The second getProfile call below
            // returns that same cached object.
            AnonymousAvatarPool.AnonymousProfile profile = AnonymousAvatarPool.getProfile(this.context, String.valueOf(comment.getCommentId()));
            ivUserHead.setImageResource(profile.getAvatarResId());
            // 头像点击监听
            ivUserHead.setOnClickListener(null);
            // 用户名
            tvUserName.setText(AnonymousAvatarPool.getProfile(this.context, String.valueOf(comment.getCommentId())).getDisplayName());

            // 是否是专家
            ViewUtils.setVisible(circleExpert, false);

            // 老师身份标示
            ViewUtils.setVisible(teacherBadge, false);
        }

        // 等级
        String levelStr = "" + comment.getUser().getLevel();
        // The level is shown with a "Lv" prefix, so level 3 reads "Lv3"; it is read from the user
        // object even for anonymous comments.
        if (ViewUtils.isEmpty(levelStr)) {
            tvUserLevel.setVisibility(View.GONE);
        } else {
            tvUserLevel.setText("Lv" + levelStr);
            tvUserLevel.setVisibility(View.VISIBLE);
        }

        // 老师模式显示终端职位
        if (this.teacherMode) {
            // An empty terminal position hides the label rather than showing a blank one.
            if (!ViewUtils.isEmpty(comment.getUser().getTerPosition())) {
                tvTeacher.setVisibility(View.VISIBLE);
                tvTeacher.setText(comment.getUser().getTerPosition());
            } else {
                tvTeacher.setVisibility(View.GONE);
            }
        } else {
            tvTeacher.setVisibility(View.GONE);
        }

        // 用户下拉菜单
        if (ViewUtils.isSame("" + comment.getUser().getUserId(),
                UserSession.getUserId())) {
            // The delete menu appears only when the author id string equals the signed-in user's
            // id.
            ivCommentMenu.setVisibility(View.VISIBLE);
            ivCommentMenu.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // One red item; selecting index 0 opens a confirm dialog before anything is
                    // deleted.
                    String[] items = new String[] { context.getString(R.string.comment_adapter_001) };
                    Integer[] textColors = new Integer[] { R.color.v4_sup_fb4e4e };
                    new BottomMenuDialog(context, items, textColors, new BottomMenuDialog.MenuItemListener() {

                        @Override
                        public void onItemSelected(int index) {
                            if (index == 0) {
                                // 删除评论
                                new ConfirmDialog(context, context
                                        .getString(R.string.comment_adapter_002),
                                        new ConfirmDialog.ConfirmListener() {

                                            @Override
                                            public void onSure(boolean isParentContinuable) {
                                                if (deleteListener != null) {
                                                    // This is the position captured at bind time, so the
                                                    // listener is told which row this view showed when
                                                    // it was bound.
                                                    deleteListener.onDeleteAt(position);
                                                }
                                            }

                                            @Override
                                            public void onCancel(boolean isParentContinuable) {
                                            }
                                        }).sureButtonRed().show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            ivCommentMenu.setVisibility(View.GONE);
        }

        // 父评论
        if (comment.getParentComment() != null) {
            // The quote reads "name：text", and emoji codes in the text become spans sized for
            // tvTopComment.
            final Comment2ReplyVo topComment = comment.getParentComment();
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(topComment.getUserName()).append("：");
            ssb.append(EmojiHelper.toEmojiSpannable(tvTopComment, topComment.getReplyComment()));

            // The expand control shows the whole quote and keeps that state for this position.
            final View.OnClickListener expand = new View.OnClickListener() {
                // Expanding removes the line limit, hides the tapped control and records true, so
                // later binds of this position open the quote expanded.
                @Override
                public void onClick(View v) {
                    tvTopComment.setMaxLines(Integer.MAX_VALUE);
                    v.setVisibility(View.GONE);
                    expandedStates.put(position, true);
                }
            };
            // A known state is applied at once, without measuring again.
            if (expandedStates.containsKey(position)) {
                if (expandedStates.get(position)) {
                    tvTopComment.setMaxLines(Integer.MAX_VALUE);
                    expandView.setVisibility(View.GONE);
                } else {
                    tvTopComment.setMaxLines(2);
                    expandView.setVisibility(View.VISIBLE);
                    expandView.setOnClickListener(expand);
                }
                tvTopComment.setText(ssb);
                topCommentContainer.setVisibility(View.VISIBLE);
            } else {
                // On the first bind of this position the quote is clamped to two lines and the
                // full text goes into the unclamped measure view. The decision waits for layout
                // because measureView's line count is only valid after it has been laid out, which
                // is why it is posted.
                tvTopComment.setMaxLines(2);
                measureView.setText(ssb);
                tvTopComment.setText(ssb);
                measureView.post(new Runnable() {
                    public void run() {
                        boolean collapsed = true;
                        // A quote that wraps to 3 lines stores false and shows the expand control.
                        // One of 1 or 2 lines stores true, so later binds show it whole with no
                        // control.
                        if (measureView.getLineCount() > 2) {
                            collapsed = false;
                            expandView.setVisibility(View.VISIBLE);
                            expandView.setOnClickListener(expand);
                        } else {
                            expandView.setVisibility(View.GONE);
                        }
                        expandedStates.put(position, collapsed);
                        // The container is made visible only after measuring, so the quote does
                        // not appear before its expand control is decided.
                        topCommentContainer.setVisibility(View.VISIBLE);
                    }
                });
            }

        } else {
            topCommentContainer.setVisibility(View.GONE);
        }

        // 评论内容
        EmojiHelper.setEmojiText(tvComment, comment.getCommentRemark());

        // @的用户
        if (ViewUtils.isListEmpty(comment.getInviteeUsers())) {
            tvAtUser.setVisibility(View.GONE);
        } else {
            StringBuilder atUserNames = new StringBuilder();
            List<UserInfo3rdVo> atUsers = comment.getInviteeUsers();
            for (UserInfo3rdVo user : atUsers) {
                atUserNames.append("@").append(user.getNickName()).append("  ");
            }
            // Cuts the two-space separator left after the last name, so users A and B give "@A
            // @B".
            atUserNames.delete(atUserNames.length() - 2, atUserNames.length());
            if (TextUtils.isEmpty(atUserNames.toString())) {
                tvAtUser.setVisibility(View.GONE);
            } else {
                tvAtUser.setText(atUserNames.toString());
                tvAtUser.setVisibility(View.VISIBLE);
            }

        }

        // 评论时间
        tvCommentTime.setText(DateUtils.formatTime(this.context, comment
                .getCreateTime()));

        // 赞数字
        if (this.teacherMode) {
            upView.setVisibility(View.GONE);
        } else {
            // The hit count and appraised state set the counter text, the icon's selected state
            // and the text color: theme color when liked, grey otherwise.
            tvUp.setText(String.valueOf(comment.getHits()));
            ivUp.setSelected(comment.isHasAppraised());
            tvUp.setTextColor(ContextCompat.getColor(this.context, comment.isHasAppraised() ? R.color.v4_theme : R.color.v4_text_aaaaaa));
            // A new listener is made on each bind, so its in-flight flag starts false every time.
            upView.setOnClickListener(new LikeClickListener(position));
            upView.setVisibility(View.VISIBLE);
        }

        // 回复
        if (ViewUtils.isSame("" + comment.getUser().getUserId(),
                UserSession.getUserId())) {
            // Users cannot reply to their own comments; this uses the same id comparison as the
            // delete menu.
            tvRes.setVisibility(View.GONE);
        } else {
            tvRes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    replyListener.onComment(comment);
                }
            });
            tvRes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the tapped author's page: teacher detail for circle experts, the person-info screen
     * for everyone else.
     */
    public class UserClickListener implements View.OnClickListener {

        public String userId;
        public String userName;
        public boolean expert;
        public long teacherId;

        public UserClickListener(String userId, String userName, boolean expert,
                long teacherId) {
            this.userId = userId;
            this.userName = userName;
            this.expert = expert;
            this.teacherId = teacherId;
        }

        @Override
        public void onClick(View v) {
            // Without both an id and a name the tap is ignored.
            if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userName)) {
                return;
            }

            // The expert flag alone chooses the teacher page, which gets only teacherId and not
            // the user id.
            if (expert) {
                // 老师
                TeacherDetailInfoActivity.launch(CircleCommentReplyAdapter.this.context,
                        teacherId);
            } else {
                // 普通用户
                Intent intent = new Intent(CircleCommentReplyAdapter.this.context,
                        PersonInfoActivity.class);
                // The person page gets the id and the name as extras keyed "userId" and "name".
                intent.putExtra("userId", userId);
                intent.putExtra("name", userName);
                CircleCommentReplyAdapter.this.context.startActivity(intent);
            }
        }

    }

    /**
     * Likes the comment at a bound position once, then updates the tapped counter in place from
     * the server reply.
     */
    public class LikeClickListener implements View.OnClickListener {
        public int position;
        /**
         * Set while a like request is pending so repeated taps are dropped; both callbacks clear
         * it, and so does the already-liked path.
         */
        public boolean inFlight = false;

        public LikeClickListener(int position) {
            this.position = position;
        }

        public void onClick(View v) {
            // Only taps on the like container itself are handled.
            if (v.getId() == R.id.mUpView) {
                if (inFlight) {
                    return;
                }
                // The list may have shrunk since this row was bound, for example after a deletion,
                // so a stale position is ignored instead of being read past the end.
                if (position >= getCount()) {
                    // 位置超出列表范围时忽略
                    return;
                }
                inFlight = true;
                final CommentVo2 comment = getItem(position);
                // An already-liked comment only shows a toast, and no request is sent.
                if (!comment.isHasAppraised()) {
                    // The counter views are looked up inside the tapped container, which holds
                    // both of them.
                    final TextView tvUp = (TextView) v.findViewById(R.id.mTvUp);
                    final ImageView iv = (ImageView) v.findViewById(R.id.mIvUp);

                    // The counter text shown must be numeric before a request is sent.
                    if (!ViewUtils.isNumber((String) tvUp.getText()))
                        return;

                    PagedJsonCallback callback = new PagedJsonCallback() {
                        @Override
                        public void onError(int total, String msg) {
                            ToastUtils.show(msg);
                            inFlight = false;
                        }

                        @Override
                        public void onListResult(String s, int n, String t) {
                            ToastUtils.show(CircleCommentReplyAdapter.this.context.getString(R.string.comment_adapter_004));
                            iv.setSelected(true);
                            tvUp.setTextColor(ContextCompat.getColor(
                                    CircleCommentReplyAdapter.this.context,
                                    R.color.v4_sup_ffb300));
                            comment.setHasAppraised(true);
                            // A non-empty result string is shown as the new count, and the stored
                            // hits parse it with hits+1 as the fallback. Otherwise both go up by
                            // one, so 7 becomes 8.
                            if (!ViewUtils.isEmpty(s)) {
                                tvUp.setText(s);
                                comment.setHits(ViewUtils.toInt(s, comment.getHits() + 1));
                            } else {
                                tvUp.setText(String.valueOf(comment.getHits() + 1));
                                comment.setHits(comment.getHits() + 1);
                            }
                            inFlight = false;
                        }
                    };

                    // The request carries the adapter's sourceId and this comment's id. The
                    // callback runs later and clears inFlight on both success and error.
                    ApiRequests.likeComment(sourceId,
                            comment.getCommentId(), callback);
                } else {
                    ToastUtils.show(CircleCommentReplyAdapter.this.context.getString(R.string.comment_adapter_003));
                    inFlight = false;
                }
            }
        }
    }
}
