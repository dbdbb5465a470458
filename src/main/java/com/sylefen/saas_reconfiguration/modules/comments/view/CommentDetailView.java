/*
 * Shows one root comment as a list header above a paged list of its replies, and lets the viewer
 * like it, open the author's profile, reply, and delete replies. initData must run after
 * construction: it stores the activity, resource id, comment type and root comment, wires the
 * adapter and the refresh, load-more and scroll listeners, fills the header and requests page one.
 * Every fetch goes through getReplyCommentList, which uses the shared pageIndex and pageSize and
 * fills the comments list that the adapter renders; page 1 replaces the list and later pages
 * append to it. Sending or deleting a reply updates the count in tvReplyNum. Comment type 6 hides
 * the like controls, and type 1 reply dialogs get target id "-1" and no attachments.
 */
package com.sylefen.saas_reconfiguration.modules.comments.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.UserInfo3rdVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.enterprise.newclass.activity.PersonInfoActivity;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;

import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.DateUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.ApiUrls;
import app.api.request.PagedJsonCallback;
import app.session.UserSession;
import app.session.OrgSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.comment.adapter.ItemDeleteListener;
import app.comment.adapter.CommentDetailReplyAdapter;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.emoji.panel.EmojiHelper;
import app.ui.teacher.ImageTextBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's reply and delete listener and as the click listener for the header
 * avatar, like button and reply controls, so all of these callbacks end up in this view.
 */
public class CommentDetailView extends FrameLayout implements CommentUtils.NewCommentCallback, ItemDeleteListener, View.OnClickListener
{
    public RefreshListView listView;
    public View viewDivider,viewShadow;
    public View layoutBottom;
    public TextView tvReply;
    public ImageView ivUserHead;
    public TextView tvUserName;
    public TextView tvUserLevel;
    public ImageView ivTeacherBadge;
    public TextView tvContent;
    public TextView tvAtUser;
    public TextView tvTime;
    public LinearLayout upView;
    public ImageView ivUp;
    public TextView tvUp;
    public TextView tvRes;
    public TextView tvReplyNum;
    /**
     * Null until initData runs; fillHeader, the dialogs and the network callbacks all use it for
     * strings, colours and loading toasts.
     */
    public SaasBaseActivity activity;
    public String resourceId;
    public int commentType;
    public boolean enableScrollShadow;
    /**
     * Null until initData runs; onClick checks for null before touching it.
     */
    public NewRootCommentVo rootComment;
    public CommentDetailReplyAdapter commentAdapter;
    public CommentDialog replyDialog;
    public boolean showTime = true;
    /**
     * pageIndex is 1-based. onLoadMore increments it before requesting, and onError rolls it back
     * when above 1, so a failed request for page 3 leaves it at 2 and the next load-more asks for
     * page 3 again.
     */
    public int pageIndex = 1, pageSize = 20;
    /**
     * The same list instance is handed to the adapter, so changing it and then calling
     * notifyDataSetChanged is how the visible replies change.
     */
    public List<NewCommentVo> comments = new ArrayList<>();
    /**
     * Set from the server's totalCount on each page and decremented locally after a delete; it
     * feeds the reply-count text.
     */
    public int replyTotal = 0;


    public CommentDetailView(@NonNull Context context)
    {
        super(context);
        initViews();
    }

    public CommentDetailView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }

    /**
     * Called from both constructors. The view layout is inflated into this frame, and the header
     * layout is inflated separately with no parent and added as a list header, so the root comment
     * scrolls together with its replies.
     */
    public final void initViews()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_detail_view, this);

        listView = findViewById(R.id.mListView);
        viewDivider = findViewById(R.id.mViewDivider);
        viewShadow = findViewById(R.id.mViewShadow);
        layoutBottom = findViewById(R.id.mLayoutBottom);
        tvReply = findViewById(R.id.mTvReply);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_detail_activity_head, null);
        ivUserHead = view.findViewById(R.id.mIvUserHead);
        tvUserName = view.findViewById(R.id.mTvUserName);
        tvUserLevel = view.findViewById(R.id.mTvUserLevel);
        ivTeacherBadge = view.findViewById(R.id.mIvTeacherBadge);
        tvContent = view.findViewById(R.id.mTvContent);
        tvAtUser = view.findViewById(R.id.mTvAtUser);
        tvTime = view.findViewById(R.id.mTvTime);
        upView = view.findViewById(R.id.mUpView);
        ivUp = view.findViewById(R.id.mIvUp);
        tvUp = view.findViewById(R.id.mTvUp);
        tvRes = view.findViewById(R.id.mTvRes);

        tvReplyNum = view.findViewById(R.id.mTvReplyNum);
        // replyTotal is still 0 here, so the count reads zero until the first page arrives.
        tvReplyNum.setText(getContext().getString(R.string.comment_detail_activity_004, replyTotal));
        listView.addHeaderView(view);
    }

    //填充头部布局
    public final void fillHeader()
    {
        // Relies on initData having set rootComment and activity, and is called only from there,
        // after the adapter is attached.
        ImageLoader.display(ivUserHead, rootComment.getUser().getAvasterURL(), rootComment.getUser().getSex());
        ivUserHead.setOnClickListener(this);

        tvUserName.setText(rootComment.getUser().getUserName());

        // The level is turned into text so that the emptiness check and the "Lv%s" format can work
        // on it; level 3 shows "Lv3".
        String userLevel = rootComment.getUser().getLevel() + "";
        if (ViewUtils.isEmptyString(userLevel))
            tvUserLevel.setVisibility(View.GONE);
        else
        {
            tvUserLevel.setText(String.format("Lv%s", userLevel));
            tvUserLevel.setVisibility(View.VISIBLE);
        }

        //讲师勋章
        ImageTextBinder.bindCover(activity, ivTeacherBadge, null, rootComment.getUser().getTeacherLevelName(),
                rootComment.getUser().getTeacherLevelBadge(), rootComment.getUser().getTeacherId());
        EmojiHelper.setEmojiText(tvContent, rootComment.getCommentRemark());

        if (ViewUtils.isEmptyList(rootComment.getInviteeUsers()))
            tvAtUser.setVisibility(View.GONE);
        else
        {
            // Each invitee adds "@", the nickname and four spaces, then the last two characters
            // are removed; invitees A and B give "@A    @B    " (12 characters), which becomes "@A
            // @B  ".
            StringBuilder sb = new StringBuilder();
            for (UserInfo3rdVo user : rootComment.getInviteeUsers())
            {
                sb.append("@");
                sb.append(user.getNickName());
                sb.append("    ");
            }
            sb.delete(sb.length() - 2, sb.length());

            if (TextUtils.isEmpty(sb.toString()))
                tvAtUser.setVisibility(View.GONE);
            else
            {
                tvAtUser.setText(sb.toString());
                tvAtUser.setVisibility(View.VISIBLE);
            }
        }

        // INVISIBLE rather than GONE keeps the time's space in the header layout when times are
        // turned off.
        if (showTime)
        {
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(DateUtils.formatTime(activity, rootComment.getCreateTime()));
        }
        else
            tvTime.setVisibility(View.INVISIBLE);

        // Type 6 hides the like button, which matches setShowUpvote(commentType != 6) on the reply
        // adapter. A liked comment shows its count in the highlight colour and a selected icon.
        if (commentType != 6)
        {
            tvUp.setText(String.valueOf(rootComment.getHits()));
            tvUp.setTextColor(ContextCompat.getColor(activity, rootComment.isHasAppraised() ? R.color.v4_sup_ffb300 : R.color.v4_text_aaaaaa));
            ivUp.setSelected(rootComment.isHasAppraised());
            upView.setOnClickListener(this);
            upView.setVisibility(View.VISIBLE);
        }
        else
            upView.setVisibility(View.GONE);

        upView.setOnClickListener(this);

        // Ids are compared as strings. When the viewer wrote the root comment, the reply link,
        // shadow and bottom reply bar are hidden; otherwise the bar's text names the author as the
        // reply target.
        if (ViewUtils.isEqual("" + rootComment.getUser().getUserId(), UserSession.getUserId()))
        {
            tvRes.setVisibility(View.GONE);
            viewShadow.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.GONE);
        }
        else
        {
            tvReply.setText(activity.getString(R.string.comment_detail_activity_003, rootComment.getUser().getUserName()));
            tvRes.setOnClickListener(this);
            tvReply.setOnClickListener(this);
            tvRes.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.VISIBLE);
            viewShadow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called after each page response, success or error, to close the loading dialog, stop both
     * list indicators and resize the empty view.
     */
    public final void finishRefreshAndLoadMore()
    {
        ToastUtils.dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }

    //回复别人的回复
    @Override
    public void onNewComment(NewCommentVo replyComment)
    {
        // The target is the tapped reply's id, parsed to a long with 0 as the fallback; a 0 id
        // makes the dialog's submit path show a toast instead of sending.
        showReplyDialog(ViewUtils.parseLong(replyComment.getCommentId(), 0L), replyComment.getUser().getUserName());
    }

    //删除回复
    @Override
    public void onDeleteAt(int position)
    {
        // position indexes comments, the list the adapter renders. Only on success is the reply
        // removed, the total decremented and the list redrawn; on error the list stays unchanged
        // and the server's message is shown.
        ApiRequests.deleteComment(comments.get(position).getCommentId(), new PagedJsonCallback()
        {
            @Override
            public void onError(int errorCode, String errorDesc)
            {
                ToastUtils.showToast(errorDesc);
            }

            @Override
            public void onListResult(String listJson, int totalCount, String message)
            {
                ToastUtils.showToast(activity.getString(R.string.course_info_activity_034));
                comments.remove(position);
                tvReplyNum.setText(activity.getString(R.string.comment_detail_activity_004, --replyTotal));
                commentAdapter.notifyDataSetChanged();
                listView.fitEmptyViewToScreen();
            }
        });
    }

    /**
     * Builds a new dialog on each call and stores it in replyDialog, which doSendReply reads for
     * the text and image paths, so the field has to hold the dialog that was submitted. The hint
     * is set after show().
     */
    public final void showReplyDialog(long commentId, String replyUserName)
    {
        replyDialog = new CommentDialog(activity, new CommentDialog.CommentSubmitListener()
        {
            @Override
            public void onSubmit(String contentText, List<String> imagePathList, List<CourseItemBean> courseItemList, List<Long> circlePersonList, boolean isAnonymous)
            {
                // Only positive parent ids are sent; a 0 from a failed id parse ends with the
                // toast.
                if(commentId > 0)
                    doSendReply(commentId);
                else
                    ToastUtils.showToast(activity.getString(R.string.course_info_activity_004));
            }
        });

        if(commentType == 1)
        {
            replyDialog.setTargetId("-1");
            replyDialog.disableAttachments();
        }
        replyDialog.show();

        if(! TextUtils.isEmpty(replyUserName))
            replyDialog.setHintText(activity.getString(R.string.scho_reply) + replyUserName);
    }

    /**
     * Sends the dialog's text and images with this view's comment type, resource id and the parent
     * comment id. On success the dialog is cleared and closed, and the replies reload from page 1
     * so the new reply and the updated total appear.
     */
    public final void doSendReply(long commentId)
    {
        ToastUtils.showLoading(activity);
        CommentUtils.sendComment(activity, replyDialog.getContentText(), commentType, resourceId, commentId, replyDialog.getImagePaths(), new CommentUtils.SendCallback()
        {
            @Override
            public void onSuccess()
            {
                if(replyDialog != null && replyDialog.isShowing())
                {
                    replyDialog.clearInput();
                    replyDialog.cancel();
                }
                // The loading dialog shown here is closed by finishRefreshAndLoadMore once the
                // reload answers.
                ToastUtils.showLoading(activity);
                pageIndex = 1;
                getReplyCommentList();
            }
        });
    }


    /**
     * A comment that is already liked only shows a toast and sends nothing. Otherwise it posts
     * objType "2" with the root comment id, the session user and the organisation.
     */
    public final void appraise()
    {
        if (rootComment.isHasAppraised())
        {
            ToastUtils.showToast(activity.getString(R.string.comment_adapter_003));
            return;
        }

        ToastUtils.showLoading(activity);
        Map<String, Object> params = new HashMap<>();
        params.put("objType", "2");
        params.put("objId", rootComment.getCommentId());
        params.put("userId", UserSession.getUserId());
        params.put("orgId", OrgSession.getOrgId());

        ApiRequests.sendPost(ApiUrls.postCourseAppraiseUrl(), null, JsonUtils.toJson(params), new PagedJsonCallback()
        {
            @Override
            public void onError(int errorCode, String errorDesc)
            {
                ToastUtils.dismissLoading();
                ToastUtils.showToast(errorDesc);
            }

            @Override
            public void onListResult(String listJson, int totalCount, String message)
            {
                ToastUtils.dismissLoading();
                if(! ViewUtils.isEmptyString(message))
                    ToastUtils.showToast(message);
                else
                    ToastUtils.showToast(activity.getString(R.string.comment_adapter_004));

                // The icon is marked liked and the local flag set even when no count comes back,
                // so a second tap stops at the early return.
                ivUp.setSelected(true);
                rootComment.setHasAppraised(true);
                // The returned text is taken as the new hit count: "12" is displayed and stored as
                // 12 hits, and text that is not a number is stored as 0 while still being
                // displayed.
                if (!ViewUtils.isEmptyString(listJson))
                {
                    tvUp.setText(listJson);
                    tvUp.setTextColor(ContextCompat.getColor(activity, R.color.v4_sup_ffb300));
                    rootComment.setHits(ViewUtils.parseInt(listJson, 0));
                }
            }
        });
    }

    /**
     * The user id is passed as a String extra together with the display name.
     */
    public final void openPersonInfo(long userId, String userName)
    {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("name", userName);
        activity.startActivity(intent);
    }

    /**
     * Fetches page pageIndex of replies under the root comment for this resource and comment type.
     */
    private void getReplyCommentList()
    {
        ApiRequests.getCommentPage(pageIndex, pageSize, resourceId, commentType, rootComment.getCommentId(), new PagedJsonCallback()
        {
            @Override
            public void onError(int errorCode, String errorDesc)
            {
                if (pageIndex > 1)
                    pageIndex--;

                finishRefreshAndLoadMore();
                ToastUtils.showToast(errorDesc);
            }

            @Override
            public void onListResult(String listJson, int totalCount, String message)
            {
                // A first page replaces the list and resets the adapter's expanded states, so a
                // refresh does not keep stale rows.
                if (pageIndex == 1)
                {
                    comments.clear();
                    commentAdapter.clearExpandedStates();
                }

                List<NewCommentVo> commentVoList = JsonUtils.fromJsonArray(listJson, NewCommentVo[].class);
                replyTotal = totalCount;
                tvReplyNum.setText(activity.getString(R.string.comment_detail_activity_004, replyTotal));
                // Load-more stays enabled only when the page came back full: 20 items with
                // pageSize 20 keep it on, and 7 turn it off.
                listView.setLoadMoreAble(commentVoList.size() >= pageSize);
                comments.addAll(commentVoList);
                commentAdapter.notifyDataSetChanged();
                finishRefreshAndLoadMore();
            }
        });
    }

    /**
     * Entry point that must run before the view shows data or handles clicks, because the header,
     * adapter and requests all read the fields it sets.
     */
    public void initData(SaasBaseActivity activity, String resourceId, int commentType, NewRootCommentVo rootComment, boolean showTime, boolean enableScrollShadow)
    {
        this.activity = activity;
        this.resourceId = resourceId;
        this.commentType = commentType;
        this.rootComment = rootComment;
        this.showTime = showTime;
        this.enableScrollShadow = enableScrollShadow;

        // Sets the list's empty view and its tip text, shown while there are no replies.
        listView.setEmptyView(2);
        listView.setEmptyViewTips(getContext().getString(R.string.comment_detail_activity_002));
        commentAdapter = new CommentDetailReplyAdapter(activity, comments);
        commentAdapter.setShowUpvote(this.commentType != 6);
        commentAdapter.setShowTime(this.showTime);
        commentAdapter.setReplyListener(this);
        commentAdapter.setDeleteListener(this);
        listView.setAdapter(commentAdapter);
        listView.setRefreshListener(new RefreshListView.RefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh shows a loading dialog and restarts at page 1; load-more just
                // asks for the next page.
                ToastUtils.showLoading(CommentDetailView.this.activity);
                pageIndex = 1;
                getReplyCommentList();
            }

            @Override
            public void onLoadMore()
            {
                pageIndex++;
                getReplyCommentList();
            }
        });

        listView.addOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // When enabled, the divider appears once the first visible position is past 0,
                // meaning the header has started to scroll away.
                if (CommentDetailView.this.enableScrollShadow)
                    ViewUtils.setVisible(viewDivider, firstVisibleItem > 0);
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {

            }
        });

        fillHeader();
        getReplyCommentList();
    }

    @Override
    public void onClick(View v)
    {
        // Clicks that arrive before initData has set the root comment are ignored.
        if (rootComment == null)
            return;

        // The avatar opens the author's profile, the like area likes the comment, and both reply
        // controls open a reply to the root comment.
        if (v == ivUserHead)
            openPersonInfo(rootComment.getUser().getUserId(), rootComment.getUser().getUserName());
        else if (v == upView)
            appraise();
        else if (v == tvReply || v == tvRes)
            showReplyDialog(rootComment.getCommentId(), rootComment.getUser().getUserName());
    }
}
