/*
 * Builds the rows of a course Q&A list that mixes two item kinds: root comments with reply
 * previews, and learner questions with an optional author answer. bindGroupItem picks the builder
 * by view type, so a comment row comes from getCommentView and a question row from
 * getQuestionView; both reuse a recycled row and look up its child views through ViewHolderUtil.
 * Fields set by the setters control what the builders show: timestamps, answer controls, delete
 * and reply callbacks, and the course data passed to the detail screen. Taps either start other
 * activities, send a like request, or change item state and call notifyDataSetChanged so the rows
 * are rebuilt.
 */
package app.course.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.activitys.activity.ActivityInfoActivity;
import com.sylefen.saas_reconfiguration.modules.base.view.SpannableTextView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.activity.CommentDetailActivity;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.course.activity.MakeAnswerActivity;
import com.sylefen.saas_reconfiguration.modules.course.bean.CourseQuestionVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.comment.adapter.ItemDeleteListener;
import app.comment.util.CommentUtils;
import app.emoji.panel.EmojiHelper;
import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.MultiTypeListAdapter;
import app.ui.base.ViewHolderUtil;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import ui.span.LinkSpan;
import app.ui.teacher.ImageTextBinder;
import app.ui.base.toast.ToastUtils;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The list holds NewRootCommentVo items (view type 0) and CourseQuestionVo items (view type 1).
 * The click listeners below look items up again with getItem at tap time, so they read the current
 * list rather than what was captured at bind time.
 */
public class QuestionCommentAdapter extends MultiTypeListAdapter {

    /**
     * Read on every bind. Comment rows make the time INVISIBLE when this is false, so the row
     * keeps its spacing. Question rows make it GONE instead.
     */
    public boolean showTime = true;
    /**
     * When true, question rows offer an answer button if there is no answer yet, or an edit/delete
     * menu if there is one. Both setCourseAuthor and setEditable write this field.
     */
    public boolean editable = false;

    /**
     * Gets the row position when the owner of a comment or question confirms the delete dialog.
     * The adapter does not remove the item itself. If this is null, the confirm does nothing.
     */
    public ItemDeleteListener deleteListener;

    /**
     * Used only when a comment's reply block is tapped; passed with courseType to
     * CommentDetailActivity. Set both through setCourseInfo before rows can be tapped.
     */
    public String courseId;
    public int courseType;

    /**
     * Called with the root comment when another user's Reply button is tapped. It is used
     * directly, so set it before any reply tap can happen.
     */
    public CommentUtils.NewRootCommentCallback replyListener;
    /**
     * Kept as an Activity so MakeAnswerActivity can be launched from it. The superclass receives
     * the same object as its context.
     */
    public Activity activity;

    /**
     * Each varargs list is passed to MultiTypeListAdapter as one group of items.
     */
    public QuestionCommentAdapter(Activity context, List<Object>... objs) {
        super(context, objs);
        this.activity = context;
    }

    /**
     * Asks the server to delete the answer of the question at this position, with a loading
     * indicator shown until the call returns. On error the item is left as it was and only the
     * message is shown.
     */
    public final void deleteAnswer(final int position) {
        final CourseQuestionVo vo = (CourseQuestionVo) getItem(position);
        ToastUtils.showLoading(context);
        // Assumes the question has an answer. The answer menu that calls this only exists on rows
        // where getAnswerVo() is non-null.
        ApiRequests.deleteCourseAnswer(vo.getAnswerVo().getAnswerId(), new PagedJsonCallback() {
            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errorMsg);
            }

            @Override
            public void onListResult(String json, int pageCount, String errorMsg) {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(context.getString(R.string.course_info_activity_099));
                // Clearing the answer and rebinding switches the row to the no-answer layout. It
                // shows the make-answer button only when editable is true.
                vo.setAnswerVo(null);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Two-entry bottom menu for an existing answer. Each menu label is paired with the color at
     * the same index.
     */
    public final void showAnswerMenu(final int position) {
        String[] menuItems = {context.getString(R.string.course_info_activity_095), context.getString(R.string.course_info_activity_096)};
        Integer[] menuColors = {R.color.v4_sup_4385f5,
                R.color.v4_sup_fb4e4e};
        new BottomMenuDialog(context, menuItems, menuColors, new BottomMenuDialog.MenuItemListener() {
            @Override
            public void onItemSelected(int which) {
                // Index 0 edits the answer. Any other index deletes it, with no extra
                // confirmation.
                if (which == 0) {
                    editAnswer(position);
                } else {
                    deleteAnswer(position);
                }
            }
        }).show();

    }

    /**
     * Expansion state is stored on the question item, not on the view. After the rebind,
     * ExpandTextRunnable reads the flipped flag, so the state survives row recycling.
     */
    public final void toggleExpand(CourseQuestionVo vo) {
        vo.set_mIsExpand(!vo.is_mIsExpand());
        notifyDataSetChanged();
    }

    /**
     * Posted to the answer TextView so the line count is read after the text has been laid out.
     * Reading it right after setText could return a count from before layout.
     */
    public static class ExpandTextRunnable implements Runnable {

        private final QuestionCommentAdapter adapter;
        private final TextView textView;
        private final TextView expandView;
        private final CourseQuestionVo vo;

        ExpandTextRunnable(QuestionCommentAdapter adapter, TextView textView, TextView expandView, CourseQuestionVo vo) {
            this.adapter = adapter;
            this.textView = textView;
            this.expandView = expandView;
            this.vo = vo;
        }

        @Override
        public void run() {
            // The toggle appears only when the laid-out text has more than three lines.
            // getQuestionView hides it before posting, so a short answer (for example two lines)
            // keeps it hidden and shows in full within the four-line cap set there.
            if (textView.getLineCount() > 3) {
                expandView.setVisibility(View.VISIBLE);
                // Expanded: no line limit, selected toggle. Collapsed: three lines, unselected
                // toggle. For example, a six-line answer that is collapsed shows three lines and
                // the "expand" label.
                if (vo.is_mIsExpand()) {
                    textView.setMaxLines(Integer.MAX_VALUE);
                    expandView.setText(adapter.context.getString(R.string.course_info_activity_092));
                    expandView.setSelected(true);
                } else {
                    textView.setMaxLines(3);
                    expandView.setText(adapter.context.getString(R.string.course_info_activity_093));
                    expandView.setSelected(false);
                }
                // A fresh listener is attached on each run, so the click always toggles the item
                // this runnable was created for, even after the view is recycled.
                expandView.setOnClickListener(new ExpandClickListener(this));
            }
        }
    }

    /**
     * Reaches the adapter and the item through the runnable's fields. A tap flips the item's
     * expand flag and triggers a rebind, and the rebind posts a new runnable.
     */
    public static class ExpandClickListener implements OnClickListener {

        private final ExpandTextRunnable runnable;

        ExpandClickListener(ExpandTextRunnable runnable) {
            this.runnable = runnable;
        }

        @Override
        public void onClick(View v) {
            runnable.adapter.toggleExpand(runnable.vo);
        }
    }

    /**
     * Fills a comment row. Shows the author, a delete menu for the current user's own comments,
     * text with emoji, @-mentions, time, like count, and up to three reply previews. The position
     * is used for the delete callback.
     */
    public final View getCommentView(View convertView, List<Object> group, int position, int itemType) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.comment_list_item, null);
        }

        // Assumes the item at this position in the group is a root comment. bindGroupItem sends
        // only view type 0 here.
        final NewRootCommentVo vo = (NewRootCommentVo) group.get(position);
        final ImageView mIvUserHead = ViewHolderUtil.findCachedView(convertView, R.id.mIvUserHead);
        TextView mTvUserName = ViewHolderUtil.findCachedView(convertView, R.id.mTvUserName);
        TextView mTvUserLevel = ViewHolderUtil.findCachedView(convertView, R.id.mTvUserLevel);
        ImageView mIvTeacherBadge = ViewHolderUtil.findCachedView(convertView, R.id.mIvTeacherBadge);
        ImageView mIvCommentMenu = ViewHolderUtil.findCachedView(convertView, R.id.mIvCommentMenu);
        TextView mTvContent = ViewHolderUtil.findCachedView(convertView, R.id.mTvContent);
        TextView mTvAtUser = ViewHolderUtil.findCachedView(convertView, R.id.mTvAtUser);
        TextView mTvTime = ViewHolderUtil.findCachedView(convertView, R.id.mTvTime);
        LinearLayout mUpView = ViewHolderUtil.findCachedView(convertView, R.id.mUpView);
        ImageView mIvUp = ViewHolderUtil.findCachedView(convertView, R.id.mIvUp);
        TextView mTvUp = ViewHolderUtil.findCachedView(convertView, R.id.mTvUp);
        TextView mTvRes = ViewHolderUtil.findCachedView(convertView, R.id.mTvRes);
        LinearLayout mRepContent = ViewHolderUtil.findCachedView(convertView, R.id.mRepContent);
        SpannableTextView mTvRep1 = ViewHolderUtil.findCachedView(convertView, R.id.mTvRep1);
        SpannableTextView mTvRep2 = ViewHolderUtil.findCachedView(convertView, R.id.mTvRep2);
        SpannableTextView mTvRep3 = ViewHolderUtil.findCachedView(convertView, R.id.mTvRep3);
        TextView mTvRepMore = ViewHolderUtil.findCachedView(convertView, R.id.mTvRepMore);

        /**用户信息start..*/
        ImageLoader.loadAvatar(mIvUserHead, vo.getUser().getAvasterURL(), vo.getUser().getSex());
        // The user id is turned into a string here, and PersonInfoActivity receives it under the
        // "userId" extra.
        mIvUserHead.setOnClickListener(new UserProfileClickListener(vo.getUser().getUserId() + "", vo.getUser().getUserName()));
        mTvUserName.setText(vo.getUser().getUserName());

        String lv = vo.getUser().getLevel() + "";
        if (ViewUtils.isBlank(lv)) {
            mTvUserLevel.setVisibility(View.GONE);
        } else {
            mTvUserLevel.setText("Lv" + lv);
            mTvUserLevel.setVisibility(View.VISIBLE);
        }
        ImageTextBinder.bindCover(context, mIvTeacherBadge, null, vo.getUser().getTeacherLevelName(),
                vo.getUser().getTeacherLevelBadge(), vo.getUser().getTeacherId());

        // Ownership check compares the comment author's id, as a string, with the session user id.
        // Only the author gets the menu, and the same check later hides the Reply button.
        if (ViewUtils.isEqual(vo.getUser().getUserId() + "", UserSession.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomMenuDialog(QuestionCommentAdapter.this.context, new String[]{context.getString(R.string.comment_adapter_001)}, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if (index == 0) {
                                new ConfirmDialog(QuestionCommentAdapter.this.context, QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onSure(boolean resident) {
                                        // The delete itself belongs to the listener. This callback
                                        // only reports the row position that was captured when the
                                        // row was bound.
                                        if (deleteListener != null) {
                                            deleteListener.onDeleteAt(position);
                                        }
                                    }

                                    @Override
                                    public void onCancel(boolean resident) {
                                    }
                                }).sureButtonRed().show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }
        // Emoji codes in the comment text are rendered by EmojiHelper instead of being set as
        // plain text.
        EmojiHelper.setEmojiText(mTvContent, vo.getCommentRemark());
        List<UserInfo3rdVo> inviteeUsers = vo.getInviteeUsers();
        if (ViewUtils.isListEmpty(inviteeUsers)) {
            mTvAtUser.setVisibility(View.GONE);
        } else {
            // Each mention is "@" plus the nickname followed by four spaces, and then the last two
            // characters are removed. For invitees A and B the text becomes "@A    @B  ".
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo inviteeUser : inviteeUsers) {
                sb.append("@").append(inviteeUser.getNickName()).append("    ");
            }
            sb.delete(sb.length() - 2, sb.length());
            if (TextUtils.isEmpty(sb.toString())) {
                mTvAtUser.setVisibility(View.GONE);
            } else {
                mTvAtUser.setText(sb.toString());
                mTvAtUser.setVisibility(View.VISIBLE);
            }
        }
        // The time is formatted relative to the context by DateUtils.formatTime from the comment's
        // create time.
        if (showTime) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(DateUtils.formatTime(context, vo.getCreateTime()));
        } else {
            mTvTime.setVisibility(View.INVISIBLE);
        }
        /**点赞View*/
        mUpView.setVisibility(View.VISIBLE);
        mTvUp.setText(String.valueOf(vo.getHits()));
        // The listener reads its item through getItem at tap time, using the int it was
        // constructed with.
        mUpView.setOnClickListener(new CommentUpClickListener(itemType));
        mIvUp.setSelected(vo.isHasAppraised());

        /**回复信息start....*/
        if (ViewUtils.isEqual(vo.getUser().getUserId() + "", UserSession.getUserId())) {
            // Users cannot reply to their own comment. For others, the tap hands the whole root
            // comment to replyListener.
            mTvRes.setVisibility(View.GONE);
        } else {
            mTvRes.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyListener.onNewRootComment(vo);
                }
            });
            mTvRes.setVisibility(View.VISIBLE);
        }

        // The reply preview block appears only when the comment has at least one reply. Otherwise
        // the whole block is GONE.
        if (!ViewUtils.isListEmpty(vo.getReplyCommentLs())) {
            final List<NewCommentVo> subComment = vo.getReplyCommentLs();

            // Three fixed preview slots are filled in order from the start of the reply list.
            // Slots with no reply are hidden, so a comment with two replies shows the first two
            // and hides the third.
            final List<SpannableTextView> textViews = new ArrayList<>();
            textViews.add(mTvRep1);
            textViews.add(mTvRep2);
            textViews.add(mTvRep3);

            for (int i = 0; i < textViews.size(); i++) {
                if (subComment.size() > i) {
                    final NewCommentVo subComm = subComment.get(i);

                    SpannableTextView last = textViews.get(i);

                    // Each preview reads "name：remark". The name part is built first so the link
                    // span can cover just that prefix.
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    builder.append(subComm.getUserName()).append("：");
                    // Tapping the name opens that replier's profile. This works only if the
                    // SpannableTextView makes LinkSpan clickable.
                    LinkSpan userLinkSpan = new LinkSpan(Color.parseColor("#3E88C1")) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, PersonInfoActivity.class);
                            intent.putExtra("userId", subComm.getUserId());
                            intent.putExtra("name", subComm.getUserName());
                            context.startActivity(intent);
                        }
                    };
                    // The span runs from 0 to the builder's current length, which is only the name
                    // and the full-width colon. The remark appended afterwards stays outside the
                    // link.
                    builder.setSpan(userLinkSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Spannable span = EmojiHelper.toEmojiSpannable(last, subComm.getCommentRemark());
                    builder.append(span);
                    last.setTextSpannable(builder);
                    last.setVisibility(View.VISIBLE);
                } else {
                    textViews.get(i).setVisibility(View.GONE);
                }
            }

            // The "more" label shows the comment's total reply count, which can be larger than the
            // number of previews.
            mTvRepMore.setText(context.getString(R.string.comment_adapter_008, vo.getReplyCommentCount()));
            // Tapping anywhere in the reply block opens the full thread. It carries courseId,
            // courseType and showTime, so setCourseInfo must have run first.
            mRepContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailActivity.start(context, courseId, courseType, vo, showTime);
                }
            });

            mRepContent.setVisibility(View.VISIBLE);
        } else {
            mRepContent.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the user id and name as they were at bind time and opens PersonInfoActivity with them
     * as extras.
     */
    public class UserProfileClickListener implements View.OnClickListener {
        public String userId;
        public String userName;

        public UserProfileClickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra("userId", userId + "");
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }

    }

    /**
     * Like button for a root comment. busy belongs to this listener instance, so it blocks repeat
     * taps only until the row is rebound with a new listener.
     */
    public class CommentUpClickListener implements View.OnClickListener {
        public boolean busy = false;
        public int position;

        public CommentUpClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The check on the view id keeps the logic to the like container, because the listener
            // reads its child views through v.findViewById.
            if (v.getId() == R.id.mUpView) {
                // A request is still in flight, so the tap is ignored. Each completion path below
                // sets busy back to false.
                if (busy) return;

                // The stored position may be past the end of a list that has shrunk since binding.
                // In that case the tap is ignored.
                if (position >= getCount())
                    return;

                final NewRootCommentVo vo = (NewRootCommentVo) getItem(position);

                busy = true;
                // A like is sent only once per item. An item that is already liked only shows a
                // message and releases busy.
                if (!vo.isHasAppraised()) {
                    final TextView mTvUp = (TextView) v.findViewById(R.id.mTvUp);
                    final ImageView mIvUp = (ImageView) v.findViewById(R.id.mIvUp);
                    // The request goes out only when the like counter has text. The cast to String
                    // assumes the TextView holds a plain String.
                    if (!ViewUtils.isEmpty((String) mTvUp.getText())) {
                        PagedJsonCallback callback = new PagedJsonCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.showToast(errorMsg);
                                busy = false;
                            }

                            @Override
                            public void onListResult(String json, int pageCount, String errorMsg) {
                                // A server message is shown when present, otherwise the standard
                                // success message. Either way the item is marked as liked.
                                if (!ViewUtils.isBlank(errorMsg)) {
                                    ToastUtils.showToast(errorMsg);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
                                }
                                mIvUp.setSelected(true);
                                vo.setHasAppraised(true);
                                // The server response body is taken as the new like count. It is
                                // shown directly and stored as an int through ViewUtils.toInt with
                                // 0 as the fallback argument.
                                if (!ViewUtils.isBlank(json)) {
                                    mTvUp.setText(json);
                                    vo.setHits(ViewUtils.toInt(json, 0));
                                }
                                busy = false;
                            }
                        };
                        Map<String, String> param = new HashMap<>();
                        // objType "2" marks the liked object as a comment. The question like below
                        // sends "3" to the same endpoint.
                        param.put("objType", "2");
                        param.put("objId", String.valueOf(vo.getCommentId()));
                        param.put("userId", UserSession.getUserId());
                        param.put("orgId", OrgSession.getOrgId());

                        // The map is sent as a JSON body. The result arrives in the callback,
                        // which changes the row views it captured.
                        ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(param), callback);
                    }
                } else {
                    // Already liked: the message is shown and busy is released straight away,
                    // because no request is made.
                    ToastUtils.showToast(QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_003));
                    busy = false;
                }
            }
        }
    }

    /**
     * Fills a question row. Shows the author, a delete menu for the asker, the question text, a
     * like button (hidden inside ActivityInfoActivity), and either the answer with expand and menu
     * controls or the make-answer button.
     */
    public final View getQuestionView(View convertView, List<Object> group, int position, int itemType) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_info_activity_item_question, null);
        }

        // Assumes the item is a CourseQuestionVo. bindGroupItem sends only view type 1 here.
        final CourseQuestionVo vo = (CourseQuestionVo) group.get(position);

        final ImageView mUserHead = ViewHolderUtil.findCachedView(convertView, R.id.mUserHead1);
        final TextView mUserName = ViewHolderUtil.findCachedView(convertView, R.id.mUserName1);
        final TextView mUserLevel = ViewHolderUtil.findCachedView(convertView, R.id.mUserLevel1);
        ImageView mIvTeacherBadge = ViewHolderUtil.findCachedView(convertView, R.id.mIvTeacherBadge1);
        final TextView mTime = ViewHolderUtil.findCachedView(convertView, R.id.mTvTime1);
        final ImageView mIvCommentMenu = ViewHolderUtil.findCachedView(convertView, R.id.mIvCommentMenu);
        final TextView mContent = ViewHolderUtil.findCachedView(convertView, R.id.mTvContent1);
        final LinearLayout answerLayout = ViewHolderUtil.findCachedView(convertView, R.id.mLayoutAnswer);
        final View answerMenuView = ViewHolderUtil.findCachedView(convertView, R.id.mIvAnswerMenu);
        final TextView answerContentView = ViewHolderUtil.findCachedView(convertView, R.id.mTvAnswerContent);
        final TextView answerExpandView = ViewHolderUtil.findCachedView(convertView, R.id.mTvAnswerExpand);
        final TextView makeAnswerView = ViewHolderUtil.findCachedView(convertView, R.id.mTvMakeAnswer);
        LinearLayout mUpView = ViewHolderUtil.findCachedView(convertView, R.id.mUpView);
        ImageView mIvUp = ViewHolderUtil.findCachedView(convertView, R.id.mIvUp);
        TextView mTvUp = ViewHolderUtil.findCachedView(convertView, R.id.mTvUp);
        /**用户信息start..*/
        ImageLoader.loadAvatar(mUserHead, vo.getUser().getAvasterURL(), vo.getUser().getSex());
        mUserHead.setOnClickListener(new UserProfileClickListener(vo.getUser().getUserId() + "", vo.getUser().getUserName()));
        mUserName.setText(vo.getUser().getUserName());

        String lv = vo.getUser().getLevel() + "";
        if (ViewUtils.isBlank(lv)) {
            mUserLevel.setVisibility(View.GONE);
        } else {
            mUserLevel.setText("Lv" + lv);
            mUserLevel.setVisibility(View.VISIBLE);
        }
        ImageTextBinder.bindCover(context, mIvTeacherBadge, null, vo.getUser().getTeacherLevelName(),
                vo.getUser().getTeacherLevelBadge(), vo.getUser().getTeacherId());

        if (showTime) {
            mTime.setVisibility(View.VISIBLE);
            mTime.setText(DateUtils.formatTime(context, vo.getCreateTime()));
        } else {
            mTime.setVisibility(View.GONE);
        }

        // Only the asker sees the delete menu. Its confirm text is a different string from the one
        // in the comment row, but it hands off to the same deleteListener.
        if (ViewUtils.isEqual(vo.getUser().getUserId() + "", UserSession.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new BottomMenuDialog(QuestionCommentAdapter.this.context, new String[]{context.getString(R.string.comment_adapter_001)}, new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
                        @Override
                        public void onItemSelected(int index) {
                            if (index == 0) {
                                new ConfirmDialog(QuestionCommentAdapter.this.context, QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_007), new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onSure(boolean resident) {
                                        if (deleteListener != null) {
                                            deleteListener.onDeleteAt(position);
                                        }
                                    }

                                    @Override
                                    public void onCancel(boolean resident) {
                                    }
                                }).sureButtonRed().show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }
        EmojiHelper.setEmojiText(mContent, vo.getContent());

        // The like control is hidden when the hosting context is ActivityInfoActivity. Otherwise
        // the button gets the count and a QuestionUpClickListener for this position.
        if (context instanceof ActivityInfoActivity) {
            mUpView.setVisibility(View.GONE);
        } else {
            /**点赞View*/
            mUpView.setVisibility(View.VISIBLE);
            mTvUp.setText(String.valueOf(vo.getHits()));
            mUpView.setOnClickListener(new QuestionUpClickListener(position));
        }

        // ============ 回答相关 ================
        if (vo.getAnswerVo() == null) {
            // No answer yet: the answer panel is hidden, and the make-answer button appears only
            // for editable (author) adapters.
            answerLayout.setVisibility(View.GONE);
            if (editable) {
                makeAnswerView.setVisibility(View.VISIBLE);
                makeAnswerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        makeAnswer(vo);
                    }
                });
            } else {
                makeAnswerView.setVisibility(View.GONE);
            }
        } else {
            // An answer exists, so the make-answer button is hidden. The expand toggle also starts
            // hidden, and ExpandTextRunnable shows it again if it is needed.
            answerLayout.setVisibility(View.VISIBLE);
            makeAnswerView.setVisibility(View.GONE);
            answerExpandView.setVisibility(View.GONE);
            // Four lines is the cap until the posted runnable measures the text. The runnable then
            // sets three lines when collapsed or no limit when expanded.
            answerContentView.setMaxLines(4);
            EmojiHelper.setEmojiText(answerContentView, vo.getAnswerVo().getContent());
            // The runnable is posted after the text is set so that it measures the new answer text
            // on this recycled view.
            answerContentView.post(new ExpandTextRunnable(QuestionCommentAdapter.this, answerContentView, answerExpandView, vo));
            if (editable) {
                answerMenuView.setVisibility(View.VISIBLE);
                answerMenuView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showAnswerMenu(position);
                    }
                });
            } else {
                answerMenuView.setVisibility(View.GONE);
            }
        }

        // The like icon is picked by image resource from the item's liked flag. This matches
        // QuestionUpClickListener, which sets the highlighted image after a successful like.
        if (vo.isHasAppraised())
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
        else
            mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like);

        return convertView;
    }

    /**
     * Opens the answer editor for a new answer. It passes the question text and id, and uses the
     * stored Activity as the launcher.
     */
    public final void makeAnswer(CourseQuestionVo vo) {
        MakeAnswerActivity.launchNewAnswer(activity, vo.getContent(), vo.getQuestionId());
    }

    /**
     * Like button for a question. It follows the same busy, bounds and already-liked rules as
     * CommentUpClickListener, but sends objType "3" with the question id.
     */
    public class QuestionUpClickListener implements View.OnClickListener {
        public boolean busy = false;
        public int position;

        public QuestionUpClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.mUpView) {
                if (busy) return;

                if (position >= getCount())
                    return;

                final CourseQuestionVo vo = (CourseQuestionVo) getItem(position);

                busy = true;
                // Already-liked questions skip the request. Note that the liked state is shown
                // through the image resource, not through setSelected.
                if (!vo.isHasAppraised()) {
                    final TextView mTvUp = (TextView) v.findViewById(R.id.mTvUp);
                    final ImageView mIvUp = (ImageView) v.findViewById(R.id.mIvUp);
                    if (!ViewUtils.isEmpty((String) mTvUp.getText())) {
                        PagedJsonCallback callback = new PagedJsonCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.showToast(errorMsg);
                                busy = false;
                            }

                            @Override
                            public void onListResult(String json, int pageCount, String errorMsg) {
                                if (!ViewUtils.isBlank(errorMsg)) {
                                    ToastUtils.showToast(errorMsg);
                                } else {
                                    ToastUtils.showToast(context.getString(R.string.comment_adapter_004));
                                }
                                // On success the icon is switched to the highlighted like image
                                // and the item is marked as liked, so a later rebind shows the
                                // same state.
                                mIvUp.setImageResource(R.drawable.v4_pic_circle_icon_like_hl);
                                vo.setHasAppraised(true);
                                if (!ViewUtils.isBlank(json)) {
                                    mTvUp.setText(json);
                                    // The count is stored as the raw response string through the
                                    // string setter. The comment listener parses it to an int
                                    // instead.
                                    vo.setHits(json);
                                }
                                busy = false;
                            }
                        };
                        Map<String, String> param = new HashMap<>();
                        // objType "3" identifies a question to the shared appraise endpoint. objId
                        // is the question id.
                        param.put("objType", "3");
                        param.put("objId", String.valueOf(vo.getQuestionId()));
                        param.put("userId", UserSession.getUserId());
                        param.put("orgId", OrgSession.getOrgId());

                        ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(param), callback);
                    }
                } else {
                    ToastUtils.showToast(QuestionCommentAdapter.this.context.getString(R.string.comment_adapter_003));
                    busy = false;
                }
            }
        }
    }

    @Override
    public View bindGroupItem(View convertView, List<Object> group, int position, int type) {
        // The int passed in is mapped through getItemViewType. A result of 0 binds a comment row,
        // 1 binds a question row, and any other value returns null.
        int itemViewType = getItemViewType(type);

        if (itemViewType == 0) {
            return getCommentView(convertView, group, position, type);
        } else if (itemViewType == 1) {
            return getQuestionView(convertView, group, position, type);
        } else {
            return null;
        }
    }

    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /** 课程作者可以回答、管理问答 */
    public void setCourseAuthor(boolean courseAuthor) {
        // Course authors may answer and manage Q&A, so authorship maps directly onto editable.
        this.editable = courseAuthor;
    }

    /**
     * Same effect as setCourseAuthor. Whichever is called last decides whether the answer controls
     * appear.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Stores the values forwarded to CommentDetailActivity when a reply block is tapped.
     */
    public void setCourseInfo(String courseId, int courseType) {
        this.courseId = courseId;
        this.courseType = courseType;
    }

    /**
     * Must be set before a reply button can be tapped, because getCommentView calls this callback
     * directly.
     */
    public void setReplyListener(CommentUtils.NewRootCommentCallback replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Takes effect on the next bind, such as after notifyDataSetChanged.
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Opens the editor with the question text, the current answer text and the answer id. It is
     * reached only from the answer menu, which exists only when the answer is non-null.
     */
    public final void editAnswer(int position) {
        CourseQuestionVo item = (CourseQuestionVo) getItem(position);
        MakeAnswerActivity.launchEditAnswer(activity, item.getContent(), item.getAnswerVo().getContent(), item.getAnswerVo().getAnswerId());
    }
}
