/*
 * Binds each root comment into one list row: author avatar, name, level, teacher badge, emoji
 * text, @-mentioned users, time, like count and up to three reply previews. Row taps lead outward.
 * The owner's delete menu confirms, then hands the bound position to deleteListener. The reply
 * button calls actionListener. The reply area goes to replyClickListener, or else opens
 * CommentDetailActivity using objectId and objectType from setObjectInfo. Likes are posted by
 * UpClickListener, which on success updates both the row views and the bound NewRootCommentVo, so
 * later rebinds keep the liked state.
 */
package app.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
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
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;

import app.session.OrgSession;
import app.session.UserSession;
import app.ui.base.ViewHolderListAdapter;
import app.ui.base.toast.ToastUtils;
import app.comment.util.CommentUtils;
import app.emoji.panel.EmojiHelper;
import app.ui.teacher.ImageTextBinder;
import app.ui.dialog2.BottomMenuDialog;
import app.ui.dialog2.ConfirmDialog;
import app.list.refresh.ViewHolder;
import ui.span.LinkSpan;
import app.util2.DateUtils;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends ViewHolderListAdapter<NewRootCommentVo> {

    // 是否显示评论时间
    public boolean showTime = true;
    // 对象ID
    public String objectId;
    // 对象类型
    public int objectType;

    /**
     * Called only after the owner picks delete and confirms; a null listener makes the
     * confirmation do nothing.
     */
    public void setDeleteListener(ItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Receives the position captured when the row was bound, not a comment id.
     */
    public ItemDeleteListener deleteListener;

    /**
     * Replaces the default navigation when the reply preview area is tapped.
     */
    public void setReplyClickListener(ReplyClickListener replyClickListener) {
        this.replyClickListener = replyClickListener;
    }

    /**
     * When null, tapping the reply area starts CommentDetailActivity directly with this adapter's
     * objectId, objectType and showTime.
     */
    public ReplyClickListener replyClickListener;

    /**
     * @param context         上下文
     * @param dataList        数据列表
     */
    public CommentListAdapter(Context context, List<NewRootCommentVo> dataList) {
        // The row layout must contain every view id looked up in bindView.
        super(context, dataList, R.layout.comment_list_item);
    }

    /**
     * Rows are recycled, so each optional view gets its visibility set in both branches; otherwise
     * a previous item's state would stay visible.
     */
    @Override
    public void bindView(ViewHolder holder, final NewRootCommentVo comment, final int position) {
        //用户头像
        ImageView mIvUserHead = holder.findView(R.id.mIvUserHead);
        //用户名
        TextView mTvUserName = holder.findView(R.id.mTvUserName);
        //等级
        TextView mTvUserLevel = holder.findView(R.id.mTvUserLevel);
        //讲师的信息
        ImageView mIvTeacherBadge = holder.findView(R.id.mIvTeacherBadge);
        //操作菜单按钮
        ImageView mIvCommentMenu = holder.findView(R.id.mIvCommentMenu);
        //评论内容
        TextView mTvContent = holder.findView(R.id.mTvContent);
        //at内容
        TextView mTvAtUser = holder.findView(R.id.mTvAtUser);
        //评论时间
        TextView mTvTime = holder.findView(R.id.mTvTime);
        //点赞布局
        LinearLayout mUpView = holder.findView(R.id.mUpView);
        //点赞按钮
        ImageView mIvUp = holder.findView(R.id.mIvUp);
        //点赞数目
        TextView mTvUp = holder.findView(R.id.mTvUp);
        //回复按钮
        TextView mTvRes = holder.findView(R.id.mTvRes);
        //回复的内容区域
        LinearLayout mRepContent = holder.findView(R.id.mRepContent);
        //回复内容
        SpannableTextView mTvRep1 = holder.findView(R.id.mTvRep1);
        // Only three fixed reply slots exist, so at most the first three replies are previewed.
        SpannableTextView mTvRep2 = holder.findView(R.id.mTvRep2);
        SpannableTextView mTvRep3 = holder.findView(R.id.mTvRep3);
        //更多内容
        TextView mTvRepMore = holder.findView(R.id.mTvRepMore);
        //设置头像
        ImageLoader.loadAvatar(mIvUserHead, comment.getUser().getAvasterURL(), comment.getUser().getSex());
        //头像的点击事件
        mIvUserHead.setOnClickListener(new UserClickListener("" + comment.getUser().getUserId(), comment.getUser().getUserName()));
        //设置用户名
        mTvUserName.setText(comment.getUser().getUserName());
        //设置用户等级
        String levelStr = "" + comment.getUser().getLevel();
        // The level is turned into text by concatenation, so a level of 3 is shown as "Lv3".
        if (ViewUtils.isEmpty(levelStr)) {
            mTvUserLevel.setVisibility(View.GONE);
        } else {
            mTvUserLevel.setText("Lv" + levelStr);
            mTvUserLevel.setVisibility(View.VISIBLE);
        }
        //设置讲师信息
        ImageTextBinder.bindCover(context, mIvTeacherBadge, null,
                comment.getUser().getTeacherLevelName(),
                comment.getUser().getTeacherLevelBadge(),
                comment.getUser().getTeacherId());
        //判断用户是否是当前用户
        if (ViewUtils.isEqual("" + comment.getUser().getUserId(), UserSession.getUserId())) {
            // The menu appears only when the comment's user id, as text, equals the session user
            // id.
            mIvCommentMenu.setVisibility(View.VISIBLE);
            mIvCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 底部弹出框
                    new BottomMenuDialog(context, new String[]{context.getString(R.string.comment_adapter_001)},
                            new Integer[]{R.color.v4_sup_fb4e4e}, new BottomMenuDialog.MenuItemListener() {
                        // The menu holds one entry, so index 0 is the delete item.
                        @Override
                        public void onItemSelected(int itemIndex) {
                            if (itemIndex == 0) {
                                // 弹出删除确认对话框
                                new ConfirmDialog(context,
                                        context.getString(R.string.comment_adapter_002), new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onSure(boolean checked) {
                                        // position is the value captured at bind time, passed
                                        // unchanged to the listener.
                                        if (deleteListener != null) {
                                            deleteListener.onDeleteAt(position);
                                        }
                                    }

                                    // Cancelling leaves the comment untouched.
                                    @Override
                                    public void onCancel(boolean checked) {
                                    }

                                }).sureButtonRed().show();
                            }
                        }
                    }).show();
                }
            });
        } else {
            // Other users' comments get no menu.
            mIvCommentMenu.setVisibility(View.GONE);
        }
        //显示评论内容（带表情）
        EmojiHelper.setEmojiText(mTvContent, comment.getCommentRemark());
        // With no invitees, the mention line is hidden instead of left empty.
        if (ViewUtils.isListEmpty(comment.getInviteeUsers())) {
            mTvAtUser.setVisibility(View.GONE);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            for (UserInfo3rdVo userInfo3rdVo : comment.getInviteeUsers()) {
                // Each name is followed by four spaces, so "@Ann" becomes "@Ann    " before
                // trimming.
                stringBuilder.append("@").append(userInfo3rdVo.getNickName()).append("    ");
            }
            // Only the last two characters are removed, e.g. "@Ann    " (8 chars) becomes "@Ann
            // ", leaving two spaces of trailing padding.
            stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length());
            if (TextUtils.isEmpty(stringBuilder.toString())) {
                mTvAtUser.setVisibility(View.GONE);
            } else {
                mTvAtUser.setText(stringBuilder.toString());
                mTvAtUser.setVisibility(View.VISIBLE);
            }


        }
        //显示评论时间
        if (showTime) {
            // VISIBLE and INVISIBLE both keep the time's space in the layout; GONE is not used
            // here.
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(DateUtils.formatTime(context, comment.getCreateTime()));
        } else {
            mTvTime.setVisibility(View.INVISIBLE);
        }
        //判断如果是从活动详情页面点过来的不让点赞
        if (context instanceof ActivityInfoActivity) {
            // Rows shown inside ActivityInfoActivity have no like area, so UpClickListener is
            // never attached there.
            mUpView.setVisibility(View.GONE);
        } else {
            //设置点赞区域可见
            mUpView.setVisibility(View.VISIBLE);
            // 设置点赞数
            mTvUp.setText(String.valueOf(comment.getHits()));
            //设置点击事件
            mUpView.setOnClickListener(new UpClickListener(position));
        }
        // 是否已经点过赞  设置点赞按钮的样式
        mIvUp.setSelected(comment.isHasAppraised());
        // 设置点赞数颜色
        mTvUp.setTextColor(ContextCompat.getColor(context,comment.isHasAppraised() ? R.color.v4_theme : R.color.v4_text_aaaaaa));
        // 自己的评论不能回复
        if (ViewUtils.isEqual("" + comment.getUser().getUserId(), UserSession.getUserId())) {
            // A user cannot reply to their own comment, so the button is hidden and keeps no fresh
            // listener.
            mTvRes.setVisibility(View.GONE);
        } else {
            // 点击回复
            mTvRes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // actionListener is called without a null check, so it must be set before the
                    // reply button on another user's comment can be tapped.
                    actionListener.onNewRootComment(comment);
                }
            });
            mTvRes.setVisibility(View.VISIBLE);
        }
        // The whole preview block, including the "more" text, is hidden when there are no replies.
        if (!ViewUtils.isListEmpty(comment.getReplyCommentLs())) {
            List<NewCommentVo> replyCommentLs = comment.getReplyCommentLs();
            List<SpannableTextView> textViewList = new ArrayList<>();
            textViewList.add(mTvRep1);
            textViewList.add(mTvRep2);
            textViewList.add(mTvRep3);
            for (int i = 0; i < textViewList.size(); i++) {
                // Slots past the reply count are hidden. With 2 replies, slots 1 and 2 are filled
                // and slot 3 is GONE; with 5 replies, only the first three show.
                if (replyCommentLs.size() > i) {
                    final NewCommentVo reply = replyCommentLs.get(i);
                    SpannableTextView item = textViewList.get(i);
                    SpannableStringBuilder ssb = new SpannableStringBuilder();
                    ssb.append(reply.getUserName()).append("：");
                    // The link span covers the reply author's name plus the full-width colon;
                    // tapping it opens that user's PersonInfoActivity.
                    ssb.setSpan(new LinkSpan(Color.parseColor("#3E88C1")) {
                        @Override
                        public void onClick(View widget) {
                            Intent intent = new Intent(context, PersonInfoActivity.class);
                            intent.putExtra("userId", reply.getUserId());
                            intent.putExtra("name", reply.getUserName());
                            context.startActivity(intent);
                        }
                    }, 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The content is appended after the span's end, and SPAN_EXCLUSIVE_EXCLUSIVE
                    // keeps the link from growing over it.
                    ssb.append(EmojiHelper.toEmojiSpannable(item, reply.getCommentRemark()));
                    item.setTextSpannable(ssb);
                    item.setVisibility(View.VISIBLE);
                } else {
                    textViewList.get(i).setVisibility(View.GONE);
                }
            }
            // The "more" text uses the comment's total reply count, not the size of the previewed
            // list.
            mTvRepMore.setText(context.getString(R.string.comment_adapter_008, comment.getReplyCommentCount()));
            // Tapping anywhere in the preview area opens the full thread.
            mRepContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (replyClickListener != null) {
                        replyClickListener.onReplyClick(objectId, objectType, comment, showTime);
                    } else {
                        CommentDetailActivity.start(context, objectId, objectType, comment, showTime);
                    }
                }
            });
            mRepContent.setVisibility(View.VISIBLE);
        } else {
            mRepContent.setVisibility(View.GONE);
        }
    }

    /**
     * Each bind creates a new instance holding that row's position and its own loading flag. While
     * a like request is in flight, the flag makes repeated taps return early.
     */
    public class UpClickListener implements View.OnClickListener {
        public int position;

        public boolean loading = false;

        public UpClickListener(int position1) {
            position = position1;
        }

        //回调点赞事件
        @Override
        public void onClick(final View v) {
            // The listener only acts for the like area's own id.
            if (v.getId() == R.id.mUpView) {

                if (loading) {
                    return;
                }
                // Guards against a position left stale after the list shrank since the row was
                // bound.
                if (position >= getCount()) {
                    return;
                }
                loading = true;
                // An item that is already liked only shows a toast; loading is reset so the flag
                // does not stay set.
                if (getItem(position).isHasAppraised()) {
                    ToastUtils.show(context.getString(R.string.comment_adapter_003));
                    loading = false;
                    return;
                }
                //进行点赞
                final TextView mTvUp = (TextView) v.findViewById(R.id.mTvUp);
                // Both views are found inside the tapped like area, so the callback updates this
                // row's views.
                final ImageView mIvUp = (ImageView) v.findViewById(R.id.mIvUp);
                // The request is sent only when the displayed count text is numeric.
                if (ViewUtils.isNumber((String) mTvUp.getText())) {
                    PagedJsonCallback pagedJsonCallback = new PagedJsonCallback() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            // loading is cleared so the user can tap again after a failure.
                            ToastUtils.show(errorMessage);
                            loading = false;
                        }

                        @Override
                        public void onListResult(String scoreText, int totalCount, String msg) {
                            //有msg时提示此消息
                            if (!ViewUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            } else {        //无msg时提示默认文字
                                ToastUtils.show(context.getString(R.string.comment_adapter_004));
                            }

                            // The selected icon and theme colour mirror how bindView draws a liked
                            // item.
                            mIvUp.setSelected(true);
                            mTvUp.setTextColor(ContextCompat.getColor(context,R.color.v4_theme));
                            // 已经点过赞
                            getItem(position).setHasAppraised(true);
                            // The server's count replaces the displayed one only when it is
                            // non-empty. It is parsed with a fallback of 0, so "12" gives 12 hits
                            // and non-numeric text gives 0.
                            if (!ViewUtils.isEmpty(scoreText)) {
                                mTvUp.setText(scoreText);
                                // 更新点赞数目
                                getItem(position).setHits(ViewUtils.parseInt(scoreText, 0));
                            }
                            loading = false;
                        }
                    };
                    Map<String, String> certs = new HashMap<String, String>();
                    // objType is fixed at 2 and objId is the comment id; user and org ids come
                    // from the current sessions.
                    certs.put("objType", 2 + "");
                    certs.put("objId", String.valueOf(getItem(position).getCommentId()));
                    certs.put("userId", UserSession.getUserId());
                    certs.put("orgId", OrgSession.getOrgId());
                    // The map is sent as a JSON body; the null argument is passed in the second
                    // slot.
                    ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(certs), pagedJsonCallback);
                }
            }
        }
    }

    /**
     * 设置对象ID和类型
     *
     * @param objectId   对象ID
     * @param objectType 对象类型
     */
    public void setObjectInfo(String objectId, int objectType) {
        // These fields are read when the reply area is tapped, not when a row is bound, so a later
        // call also affects rows already on screen.
        this.objectId = objectId;
        this.objectType = objectType;
    }

    /**
     * Receives the root comment when the reply button is tapped on another user's comment.
     */
    public CommentUtils.NewRootCommentCallback actionListener;

    public void setActionListener(CommentUtils.NewRootCommentCallback actionListener) {
        this.actionListener = actionListener;
    }

    //跳转到用户详情的点击事件
    public class UserClickListener implements View.OnClickListener {
        /**
         * Captured at bind time from the comment's author and sent as intent extras.
         */
        public String userId;
        public String userName;

        public UserClickListener(String userId, String userName) {
            this.userId = userId;
            this.userName = userName;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PersonInfoActivity.class);
            // Both extras go to PersonInfoActivity as strings.
            intent.putExtra("userId", "" + userId);
            intent.putExtra("name", userName);
            context.startActivity(intent);
        }
    }

    /**
     * 回复点击监听器
     */
    public interface ReplyClickListener {
        /**
         * 打开评论详情
         *
         * @param objectId   对象ID
         * @param objectType 对象类型
         * @param comment    评论
         * @param showTime   是否显示时间
         */
        void onReplyClick(String objectId, int objectType, NewRootCommentVo comment, boolean showTime);
    }
}
