/*
 * Binds each reply comment in a list to its row: avatar, name, level and teacher badge, an
 * optional quoted parent comment that folds to two lines, emoji content, @-mentions, time, upvote
 * count, and reply or delete actions. Fold state for each list position lives in expandedStates,
 * which bindView, the expand click and the posted measuring task all read or write, so a row bound
 * again keeps its quote folded or open. Upvotes go through AppraiseClickListener, which posts to
 * the appraise endpoint and then updates the item and, if the row still shows that item, its
 * views. Delete and reply are passed to the listeners the owner supplies through setDeleteListener
 * and setReplyListener.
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

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewParentCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.session.OrgSession;
import app.session.UserSession;
import app.comment.util.CommentUtils;
import app.emoji.panel.EmojiHelper;
import app.list.refresh.ViewHolder;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.ui.teacher.ImageTextBinder;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;

import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentDetailReplyAdapter extends ViewHolderListAdapter<NewCommentVo> {

    /**
     * Read on every bind, so a change affects only rows bound after it.
     */
    public boolean showUpvote = true;
    public boolean showTime = true;
    public CommentUtils.NewCommentCallback replyListener;
    public ItemDeleteListener deleteListener;

    /**
     * Keyed by list position: true means the quote shows in full (short enough, or opened by the
     * user), false means it is longer than two lines and folded, and a missing key means it has
     * not been measured yet. Keys are positions, not comment ids, so once items shift, a stored
     * state applies to whatever item now sits at that position.
     */
    public Map<Integer, Boolean> expandedStates = new HashMap<>();

    public CommentDetailReplyAdapter(Context context, List<NewCommentVo> list) {
        super(context, list, R.layout.comment_reply_list_item);
    }

    /**
     * Empties the map, so every quote is measured again the next time it is bound.
     */
    public void clearExpandedStates(){
        expandedStates.clear();
    }

    @Override
    public void bindView(ViewHolder holder, final NewCommentVo item, final int position) {
        ImageView mIvUserHead = holder.findView(R.id.mIvUserHead);
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        TextView mTvUserLevel = holder.findView(R.id.mTvUserLevel);
        ImageView mIvTeacherBadge = holder.findView(R.id.mIvTeacherBadge);
        ImageView mIvCommentMenu = holder.findView(R.id.mIvCommentMenu);
        View mLayoutTopComment = holder.findView(R.id.mLayoutTopComment);
        TextView mTvTopComment = holder.findView(R.id.mTvTopComment);
        final TextView mTvTopCommentMeasure = holder.findView(R.id.mTvTopCommentMeasure);
        final View mLayoutExpend = holder.findView(R.id.mLayoutExpend);
        TextView mTvContent = holder.findView(R.id.mTvContent);
        TextView mTvAtUser = holder.findView(R.id.mTvAtUser);
        TextView mTvTime = holder.findView(R.id.mTvTime);
        LinearLayout mUpView = holder.findView(R.id.mUpView);
        ImageView mIvUp = holder.findView(R.id.mIvUp);
        TextView mTvUp = holder.findView(R.id.mTvUp);
        TextView mTvRes = holder.findView(R.id.mTvRes);

        ImageLoader.loadAvatar(mIvUserHead, item.getUser().getAvasterURL(), item.getUser().getSex());
        mIvUserHead.setOnClickListener(new UserInfoClickListener(item.getUser().getUserId() + "", item.getUser().getUserName()));
        mTvUserName.setText(item.getUser().getUserName());
        // 用户级别
        String userLevel = item.getUser().getLevel() + "";
        // The check runs on the string form of the level. For example, level 3 shows as "Lv3".
        if (ViewUtils.isEmpty(userLevel)) {
            mTvUserLevel.setVisibility(View.GONE);
        } else {
            mTvUserLevel.setText("Lv" + userLevel);
            mTvUserLevel.setVisibility(View.VISIBLE);
        }
        // 用户头衔
        String titleName = item.getUser().getTeacherLevelName();
        String titleBadge = item.getUser().getTeacherLevelBadge();
        long teacherId = item.getUser().getTeacherId();
        ImageTextBinder.bindCover(context, mIvTeacherBadge, null, titleName, titleBadge, teacherId);
        // 删除
        if (ViewUtils.isEquals("" + item.getUser().getUserId(), UserSession.getUserId())) {
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu has one entry, and the colors array runs parallel to the items
                    // array, giving that entry its color.
                    String[] items = {context.getString(R.string.comment_adapter_001)};
                    Integer[] colors = {R.color.v4_sup_fb4e4e};
                    new BottomMenuDialog(context, items, colors, new BottomMenuDialog.MenuItemListener() {
                        @Override
                        public void onItemSelected(int which) {
                            // which is the index into items, so 0 is the single delete entry.
                            switch (which) {
                                case 0:
                                    // Deleting needs a second confirmation, shown with a red
                                    // confirm button.
                                    new ConfirmDialog(context, context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onSure(boolean neverRemind) {
                                            if (deleteListener != null) {
                                                // The position captured at bind time is handed over,
                                                // and the listener does the removal itself.
                                                deleteListener.onDeleteAt(position);
                                            }
                                        }

                                        @Override
                                        public void onCancel(boolean neverRemind) {
                                        }
                                    }).sureButtonRed().show();
                                    break;
                            }
                        }
                    }).show();
                }
            });
        } else {
            mIvCommentMenu.setVisibility(View.GONE);
        }

        // 引用评论
        if(item.getNewParentCommentVo() == null){
            mLayoutTopComment.setVisibility(View.GONE);
        }else {
            NewParentCommentVo newParentCommentVo = item.getNewParentCommentVo();
            SpannableStringBuilder s = new SpannableStringBuilder();
            // The quote is built as "name：remark", with a full-width colon, before the remark's
            // emoji are turned into spans.
            s.append(newParentCommentVo.getUserName()).append("：");
            s.append(EmojiHelper.toEmojiSpannable(mTvTopComment, newParentCommentVo.getCommentRemark()));

            // The expand control shows the whole quote and keeps that state for this position.
            final View.OnClickListener expand = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the expand control. Hiding it and storing true means later binds show
                    // the full quote without measuring again.
                    mTvTopComment.setMaxLines(Integer.MAX_VALUE);
                    v.setVisibility(View.GONE);

                    expandedStates.put(position, true);
                }
            };
            // A known position restores its state without measuring, so the quote does not flicker
            // while scrolling.
            if(expandedStates.containsKey(position)) {
                // Only true or false is ever stored, so unboxing the value after containsKey
                // cannot meet a null.
                if (expandedStates.get(position)) {
                    mTvTopComment.setMaxLines(Integer.MAX_VALUE);
                    mLayoutExpend.setVisibility(View.GONE);
                } else {
                    mTvTopComment.setMaxLines(2);
                    mLayoutExpend.setVisibility(View.VISIBLE);
                    mLayoutExpend.setOnClickListener(expand);
                }
                mTvTopComment.setText(s);
                mLayoutTopComment.setVisibility(View.VISIBLE);
            }else {
                // First bind: the quote shows two lines at once while the hidden measure view gets
                // the same text, because its line count is valid only after layout; that is why
                // the check is posted.
                mTvTopComment.setMaxLines(2);
                mTvTopCommentMeasure.setText(s);
                mTvTopComment.setText(s);
                // 用测量控件判断引用内容是否超过两行
                mTvTopCommentMeasure.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean collapse;
                        // For example, a quote that wraps to four lines in the measure view shows
                        // the expand control and stores false, while one that fits in two lines
                        // stores true and gets no control.
                        if (mTvTopCommentMeasure.getLineCount() > 2) {
                            mLayoutExpend.setVisibility(View.VISIBLE);
                            mLayoutExpend.setOnClickListener(expand);
                            collapse = false;
                        } else {
                            collapse = true;
                            mLayoutExpend.setVisibility(View.GONE);
                        }
                        expandedStates.put(position, collapse);

                        // On this path the quote block becomes visible only here, after the
                        // measurement.
                        mLayoutTopComment.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        // 评论内容
        EmojiHelper.setEmojiText(mTvContent, item.getCommentRemark());
        if (ViewUtils.isEmptyList(item.getInviteeUsers())) {
            mTvAtUser.setVisibility(View.GONE);
        } else {
            // Every mention is "@nick" followed by two spaces, and the last two spaces are
            // trimmed. For example, users A and B give "@A  @B".
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo userInfo : item.getInviteeUsers()) {
                sb.append("@").append(userInfo.getNickName()).append("  ");
            }
            // 去掉末尾的两个空格
            sb.delete(sb.length() - 2, sb.length());
            if (TextUtils.isEmpty(sb.toString())) {
                mTvAtUser.setVisibility(View.GONE);
            } else {
                mTvAtUser.setText(sb.toString());
                mTvAtUser.setVisibility(View.VISIBLE);
            }
        }
        // 时间
        if (showTime) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(DateUtils.formatTime(context, item.getCreateTime()));
        } else {
            // INVISIBLE rather than GONE keeps the time's space, so the row layout stays the same.
            mTvTime.setVisibility(View.INVISIBLE);
        }
        // 点赞
        if (showUpvote) {
            // The count is shown as text, and AppraiseClickListener later reads it back and
            // requires it to be numeric.
            mTvUp.setText(String.valueOf(item.getHits()));
            mIvUp.setSelected(item.isHasAppraised());
            mTvUp.setTextColor(ContextCompat.getColor(context, item.isHasAppraised() ? R.color.v4_theme : R.color.v4_text_aaaaaa));
            // A new listener is made on every bind with the current position. The item stored as a
            // tag lets the request callback check whether this row still shows that item.
            mUpView.setOnClickListener(new AppraiseClickListener(position));
            mUpView.setTag(R.id.mUpView, item);
            mUpView.setVisibility(View.VISIBLE);
        } else {
            mUpView.setVisibility(View.GONE);
        }
        // 回复
        if(ViewUtils.isEquals(item.getUser().getUserId() + "", UserSession.getUserId())){
            mTvRes.setVisibility(View.GONE);
        }else{
            mTvRes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the whole item to the owner's callback, which starts the reply.
                    replyListener.onNewComment(item);
                }
            });
            mTvRes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the owner. onSure passes the position of the row to remove.
     */
    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setReplyListener(CommentUtils.NewCommentCallback replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * 是否显示点赞
     */
    public void setShowUpvote(boolean showUpvote) {
        // Only stores the flag and does not refresh the list, so rows change when they are next
        // bound.
        this.showUpvote = showUpvote;
    }

    /**
     * 是否显示时间
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Opens PersonInfoActivity with "userId" and "name" extras for the tapped avatar.
     */
    public class UserInfoClickListener implements View.OnClickListener {

        public String userId;
        public String userName;

        public UserInfoClickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            intent.putExtra("userId", "" + userId);
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }
    }

    /**
     * Sends one upvote for the comment at position. The requesting flag belongs to this instance,
     * which is made on each bind, and it blocks repeat taps while a request is in flight.
     */
    public class AppraiseClickListener implements View.OnClickListener {
        public int position;
        public boolean requesting = false;

        public AppraiseClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.mUpView:
                    if (requesting) {
                        return;
                    }
                    // The list may have shrunk since binding, and returning here keeps getItem
                    // from reading past the end.
                    if (position >= getCount()) {
                        return;
                    }
                    requesting = true;
                    // An item already upvoted gets a toast and no request, and the flag is cleared
                    // at once.
                    if (getItem(position).isHasAppraised()) {
                        ToastUtils.show(context.getString(R.string.comment_adapter_003));
                        requesting = false;
                        break;
                    }
                    final NewCommentVo appraisedItem = getItem(position);
                    final TextView mTvUp = v.findViewById(R.id.mTvUp);
                    final ImageView mIvUp = v.findViewById(R.id.mIvUp);
                    // The text was set from a String in bindView. The request is sent only when it
                    // reads as a number.
                    final String upCount = (String) mTvUp.getText();
                    if (ViewUtils.isNumeric(upCount)) {
                        PagedJsonCallback callback = new PagedJsonCallback() {
                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.show(errorMsg);
                                requesting = false;
                            }

                            @Override
                            public void onListResult(String object, int total, String msg) {
                                // The server's message is shown when there is one, and the default
                                // string otherwise.
                                if (!ViewUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                } else {
                                    ToastUtils.show(context.getString(R.string.comment_adapter_004));
                                }
                                // The model is updated whatever the row now shows, so a later bind
                                // shows the upvote. object carries the new hit count and is used
                                // only when non-empty.
                                appraisedItem.setHasAppraised(true);
                                if (!ViewUtils.isEmpty(object)) {
                                    appraisedItem.setHits(object);
                                }
                                // The comparison is by reference: the row may have been rebound to
                                // another item while the request ran, and only then are its views
                                // left alone.
                                if (v.getTag(R.id.mUpView) == appraisedItem) {
                                    mIvUp.setSelected(true);
                                    mTvUp.setTextColor(ContextCompat.getColor(context, R.color.v4_theme));
                                    if (!ViewUtils.isEmpty(object)) {
                                        mTvUp.setText(object);
                                    }
                                }
                                requesting = false;
                            }
                        };

                        // Sent as a JSON body, with objId set to this comment's id and the current
                        // user and organization attached.
                        Map<String, String> params = new HashMap<>();
                        params.put("objType", "2");
                        params.put("objId", getItem(position).getCommentId());
                        params.put("userId", UserSession.getUserId());
                        params.put("orgId", OrgSession.getOrgId());
                        ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(params), callback);
                    }
                    break;
            }

        }
    }

}
