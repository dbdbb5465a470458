/*
 * Shows an overlay that slides a paged comment list up over a dimmed background for one target
 * object. It also holds a nested detail pane for a root comment's replies and a dialog for posting
 * comments or replies. setTarget must run first: it stores the host activity used for strings,
 * dialogs and the detail view, and the target id that every load, submission and draft key uses.
 * loadComments fetches pages of 20 using pageNumber and sortType; the refresh list, the sort
 * switch and successful submissions reset or advance these. One isAnimating flag gates every
 * transition, and handleBackPress closes the detail pane before the panel.
 */
package com.sylefen.saas_reconfiguration.modules.cool_show.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.modules.comments.bean.NewRootCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.view.CommentDetailView;
import com.sylefen.saas_reconfiguration.modules.study.bean.CourseItemBean;
import com.sylefen.saas_reconfiguration.view.V4_NewHotSwitchView;

import app.util2.JsonUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;
import app.ui.base.SaasBaseActivity;
import app.ui.base.toast.ToastUtils;
import app.comment.adapter.CommentListAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.core.shared.ui.view.count.CountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the mask, post and back views, and routes adapter, switch and
 * list callbacks into the loading and animation methods below.
 */
public class CommentView extends FrameLayout implements View.OnClickListener {
    public SaasBaseActivity hostContext;
    public RefreshListView listView;
    public CommentListAdapter adapter;
    public View backgroundMask;
    public View contentLayout;
    public TextView commentCountView, commentCountLabel, postCommentButton;
    public View backButton;
    public ArrayList<NewRootCommentVo> comments;
    public FrameLayout detailContainer;
    public View detailLayout;
    public V4_NewHotSwitchView hotSwitch;
        
    /**
     * One-based page index; it is reset to 1 on refresh, on a sort change and after a successful
     * submission, and loadComments clears the list only when it is 1.
     */
    public int pageNumber = 1;
    /**
     * Starts at 2, the value onSwitch maps to the right-hand side, so the first switch to that
     * side changes nothing and triggers no reload.
     */
    public int sortType = 2;
    /**
     * Set when a show, hide or detail transition starts and cleared only in that animation's end
     * listener; while set, further transitions and back presses are swallowed.
     */
    public boolean isAnimating;
    /**
     * Sent to the comment request as the resource id; its string form is also the single draft key
     * shared by top-level comments and replies.
     */
    public long targetId;
    /**
     * Taken from the server count on each loaded page and decremented locally after a confirmed
     * delete, so both count views update without a reload.
     */
    public int totalCount;
    /**
     * Holds the most recently created dialog so a submission's success callback can reset and
     * close it.
     */
    public CommentDialog replyDialog;
    
    public CommentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }
    
    public final void initViews() {
        // Passing this view as the root attaches the inflated children directly to it, which is
        // why the findViewById calls below search this view.
        LayoutInflater.from(getContext()).inflate(R.layout.comment_view, CommentView.this);
        backgroundMask = findViewById(R.id.mCV_ViewBackground);
        contentLayout = findViewById(R.id.mCV_LayoutContent);
        commentCountLabel = (TextView) findViewById(R.id.mCV_CommentCount);
        hotSwitch = (V4_NewHotSwitchView)findViewById(R.id.mCV_NewHotSwitch);
        postCommentButton = (TextView) findViewById(R.id.mCV_PostComment);
        backButton = findViewById(R.id.mCV_Back);
        listView = (RefreshListView) findViewById(R.id.mCV_CommentListView);
        detailLayout= findViewById(R.id.mCV_LayoutCommentDetail);
        detailContainer = (FrameLayout) findViewById(R.id.mCommentDetailViewContainer);
        
        backgroundMask.setOnClickListener(this);
        postCommentButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // The adapter keeps this same list, so each change to it below is followed by
        // notifyDataSetChanged.
        comments = new ArrayList<NewRootCommentVo>();
        adapter = new CommentListAdapter(getContext(), comments);
        listView.setEmptyView(2);
        listView.setAdapter(adapter);
        adapter.setReplyClickListener(new CommentListAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(String objectId, int objectType, NewRootCommentVo rootComment, boolean showTime) {
                showDetail(objectId, objectType, rootComment, showTime);  
            }
        });
        /**
         * 删除
         */
        adapter.setDeleteListener(new ItemDeleteListener() {
            @Override
            public void onDeleteAt(final int position) {
                // The comment id is read when delete is tapped, but the row at that index is
                // removed only after the server confirms. The count in both count views then drops
                // by one.
                ApiRequests.deleteCourseComment(String.valueOf(comments.get(position).getCommentId()),new PagedJsonCallback() {
                    
                    @Override
                    public void onListResult(String dataStr, int count, String echo) {
                        
                        // hostContext is only assigned in setTarget, so deletes rely on that call
                        // having happened.
                        ToastUtils.showToast(hostContext.getString(R.string.data_info_activity_015));
                        comments.remove(position);
                        totalCount--;
                        updateCommentCount();
                        adapter.notifyDataSetChanged();                        
                    }
                    
                    @Override
                    public void onError(int httpCode, String errorMsg) {
                        ToastUtils.showToast(errorMsg);
                    }
                });
            }
        });
        /**
         * 回复
         */
        adapter.setActionListener(new CommentUtils.NewRootCommentCallback() {
            @Override
            public void onNewRootComment(NewRootCommentVo rootComment) {
                showReplyDialog(rootComment);
            }
        });
        hotSwitch.setCallback(new V4_NewHotSwitchView.SwitchCallback(){
            @Override
            public void onSwitch(boolean leftSelected){
                // Left maps to sort type 1 and right to 2; reselecting the current order returns
                // early and does not reload.
                int newSortType = leftSelected ? 1 : 2;
                if(sortType == newSortType) return;
                // The scroll to the top is posted to the view's queue, while the page reset below
                // makes the next result replace the list rather than append to it.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(0);
                    }
                });
                sortType = newSortType;
                pageNumber = 1;
                loadComments();
            }
        });
        listView.setRefreshListener(new RefreshListView.RefreshListener() {
            
            @Override
            public void onRefresh() {
                // A pull-to-refresh always reloads from the first page, so loadComments clears the
                // old rows when the result arrives.
                pageNumber = 1;
                loadComments();
            }
            
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, so the result is appended as the next
                // page.
                pageNumber++;
                loadComments();
            }
        });
    }
    
    public void setTarget(SaasBaseActivity activity, long objectId) {
        hostContext = activity;
        this.targetId = objectId;
        // The adapter gets the same object type, 802, that showReplyDialog passes with every
        // submission.
        adapter.setObjectInfo(String.valueOf(objectId), 802);
        // Fetches the first page at once so the list and counts are ready before showComments
        // opens the panel.
        loadComments();
    }

    /**
     * The external count view is written by every updateCommentCount call alongside the panel's
     * own label.
     */
    public void setTvCommentCount(TextView tvCommentCount) {
        commentCountView = tvCommentCount;
    }
    
    /**
     * The background fades in over 300 ms while the content slides up from one own height below
     * over 260 ms. Only the longer fade clears isAnimating, so input stays blocked until both have
     * finished.
     */
    public void showComments() {
        if(isAnimating) {
            return;
        }
        isAnimating = true;
        
        // 背景
        AlphaAnimation backgroundAnimation = new AlphaAnimation(0, 1);
        backgroundAnimation.setDuration(300);
        backgroundAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
        });
        backgroundAnimation.setInterpolator(new DecelerateInterpolator(2));
        backgroundMask.setVisibility(VISIBLE);
        backgroundMask.startAnimation(backgroundAnimation);
        
        // content
        TranslateAnimation contentAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0
                );
        contentAnimation.setDuration(260);

        contentAnimation.setInterpolator(new DecelerateInterpolator(2));
        contentLayout.setVisibility(VISIBLE);
        contentLayout.startAnimation(contentAnimation);

        // Posted so the scroll to the top and the empty-view sizing run after the content has
        // become visible.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(0);
                listView.fitEmptyViewToScreen();
            }
        });

        //显示草稿
        DraftUtils.showDraft(postCommentButton, String.valueOf(targetId));
    }
    
    /**
     * Each view is set to GONE right after its animation starts, so visibility checks such as
     * those in handleBackPress treat the panel as closed at once. The 300 ms fade still keeps
     * isAnimating set until it ends.
     */
    public final void hidePanel() {
        if(isAnimating) {
            return;
        }
        isAnimating = true;
        
        // 背景
        AlphaAnimation backgroundAnimation = new AlphaAnimation(1, 0);
        backgroundAnimation.setDuration(300);
        backgroundAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                // The detail pane is hidden when the fade ends, so reopening the panel shows the
                // list instead of a leftover detail view.
                detailLayout.setVisibility(GONE);
                isAnimating = false;
            }
        });
        backgroundAnimation.setInterpolator(new DecelerateInterpolator(2));
        backgroundMask.startAnimation(backgroundAnimation);
        backgroundMask.setVisibility(GONE);
        
        // content
        TranslateAnimation contentAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1
                );
        contentAnimation.setDuration(260);
        contentAnimation.setInterpolator(new DecelerateInterpolator(2));
        contentLayout.startAnimation(contentAnimation);
        contentLayout.setVisibility(GONE);
    }
    
    /**
     * Requests pages of 20 comments. The count is updated first, page 1 replaces the rows, and
     * later pages append. Load more stays enabled only after a full page, so 20 rows allow another
     * request and 13 rows mark the end.
     */
    public final void loadComments(){
        ApiRequests.requestResourceComments(targetId, pageNumber, 20, sortType, new PagedJsonCallback() {
            @Override
            public void onListResult(String dataStr, int count, String echo) {
                totalCount = count;
                updateCommentCount();
                List<NewRootCommentVo> tmp = JsonUtils.parseList(dataStr, NewRootCommentVo[].class);
                if(pageNumber == 1) comments.clear();
                listView.setLoadMoreAble(tmp.size() >= 20);
                comments.addAll(tmp);
                adapter.notifyDataSetChanged();
                // Ends both the refresh and load-more states whichever one started the request. It
                // also dismisses the loading indicator that a reply submission shows, because a
                // successful submission reloads through here.
                stopRefreshing();
            }
            
            @Override
            public void onError(int httpCode, String errorMsg) {
                ToastUtils.showToast(errorMsg);
                stopRefreshing();
            }
        });
    }
    
    /**
     * A root comment id of 0 is passed for a top-level comment. On success the list reloads from
     * page 1 to show the new entry and the target's draft is removed.
     */
    public final void submitComment(int objectType, String objectId, String content, long rootCommentId) {
        CommentUtils.submitComment(hostContext, content,objectType, objectId, rootCommentId, new CommentUtils.SendCallback() {
            @Override
            public void onSuccess() {
                pageNumber = 1;
                loadComments();
                //删除草稿
                DraftUtils.deleteDraft(targetId+"");
                if(replyDialog != null && replyDialog.isShowing()){
                    replyDialog.dismissLoading();
                    // The input is cleared before cancel so that the cancel listener from
                    // showReplyDialog reads an empty text and deletes the draft instead of saving
                    // the sent text again.
                    replyDialog.clearInput();
                    replyDialog.cancel();
                }
            }
        });
    }
    
    public final void updateCommentCount() {
        CountUtils.setCount(commentCountView, totalCount);
        CountUtils.setCount(commentCountLabel, totalCount);
    }
    
    /**
     * Each call replaces any previous detail view with a fresh one. The detail view's initData
     * runs only after the 260 ms slide-up ends, so its loading starts once the pane is in place.
     */
    public final void showDetail(String objectId, int objectType, NewRootCommentVo rootComment, boolean showTime) {
        if(isAnimating) {
            return;
        }
        isAnimating = true;
        
        detailContainer.removeAllViews();
        final CommentDetailView detailView = new CommentDetailView(hostContext);
        detailContainer.addView(detailView);
        
        // content
        TranslateAnimation contentAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0
                );
        contentAnimation.setDuration(260);
        contentAnimation.setInterpolator(new DecelerateInterpolator(2));
        contentAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                detailView.initData(hostContext, objectId, objectType, rootComment, showTime, false);
                isAnimating = false;
            }
        });
        detailLayout.setVisibility(VISIBLE);
        detailLayout.startAnimation(contentAnimation);
    }
    
    /**
     * Called after both success and error, so the list never stays in a refreshing or loading-more
     * state.
     */
    public final void stopRefreshing() {
        ToastUtils.dismissLoading();
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.fitEmptyViewToScreen();
    }
    
    /**
     * A null root comment means a new top-level comment; otherwise the reply is sent with that
     * root's comment id. A new dialog is created on every call and replaces the stored reference.
     */
    public final void showReplyDialog(final NewRootCommentVo rootComment){
         replyDialog = new CommentDialog(hostContext, new CommentDialog.CommentSubmitListener() {
            @Override
            public void onSubmit(String content, List<String> comment, List<CourseItemBean> mComment, List<Long> atUsers, boolean sendMicroblog) {
                ToastUtils.showLoading(hostContext);
                if(rootComment == null){
                    submitComment(802, String.valueOf(targetId), content, 0);
                }else{
                    submitComment(802, String.valueOf(targetId), content, rootComment.getCommentId());
                }
            }
        });
        //保存草稿
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String content = replyDialog.getInputText();
                if (TextUtils.isEmpty(content)) {
                    DraftUtils.deleteDraft(targetId + "");
                } else {
                    DraftUtils.saveDraft(targetId + "", content);
                }
                DraftUtils.setDraftText(postCommentButton, content);
            }
        });
        
        replyDialog.show();
        
        if(rootComment != null){
            // The title is set after show, and only for replies, as the reply label followed by
            // the root author's user name.
            replyDialog.setTitle(hostContext.getString(R.string.scho_reply) + rootComment.getUser().getUserName());
        }

        // The draft is keyed only by target id, so text typed for a reply reappears when the next
        // dialog opens, whether it is a top-level comment or another reply.
        String commentContent = DraftUtils.loadDraftContent(targetId + "");
        if (!TextUtils.isEmpty(commentContent)) {
            replyDialog.setInputText(commentContent);
        }
    }
    
    /**
     * Only slides the detail pane down and hides it. Its child view stays in the container until
     * the next showDetail removes it.
     */
    public final void hideDetail() {
        if(isAnimating) {
            return;
        }
        isAnimating = true;
        
        // content
        TranslateAnimation contentAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 1
                );
        contentAnimation.setDuration(260);
        contentAnimation.setInterpolator(new DecelerateInterpolator(2));
        contentAnimation.setAnimationListener(new Animation.AnimationListener() {
            
            @Override
            public void onAnimationStart(Animation animation) {
            }
            
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            
            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
            }
        });
        detailLayout.startAnimation(contentAnimation);
        detailLayout.setVisibility(View.GONE);
    }
    
    /**
     * Returns true when the press was handled here. During a transition the press is swallowed;
     * otherwise an open detail pane closes first, then the panel, and false lets the activity
     * handle it.
     */
    public boolean handleBackPress() {
        if(isAnimating) return true;
        
        if(detailLayout.getVisibility() == View.VISIBLE) {
            hideDetail();
            return true;
        }
        if(backgroundMask.getVisibility() == View.VISIBLE) {
            hidePanel();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if(v == backgroundMask) {
            hidePanel();
        } else if(v == postCommentButton) {
            showReplyDialog(null);
        } else if(v == backButton) {
            hideDetail();
        }
    }
}
