/*
 * Shows a teacher's profile page. The teacher is loaded by the id in the launch intent, then
 * bindTeacher fills the header, builds tabs from a config string, sets up a paged guestbook list
 * and, when enabled, a strip of reward givers. Replies run through a chain: showReplyDialog opens
 * a CommentDialog whose ReplyDialogCallback either calls submitReply directly or compresses images
 * first, after which uploadImagesThenSubmit uploads each file and submitReply fires once the
 * uploaded count matches localImagePaths. postReply sends the reply and, on success, resets
 * paging, clears the draft and reloads comments. State such as page, messageCount,
 * uploadedImageUrls and teacher is shared across these callbacks, and most of them expect teacher
 * to be loaded already.
 */
package com.sylefen.saas_reconfiguration.modules.famousteacher.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.sylefen.manager_dp.R;
import com.sylefen.saas_reconfiguration.function.list.RefreshListView;
import com.sylefen.saas_reconfiguration.function.picture.activity.PictureViewerActivity;
import com.sylefen.saas_reconfiguration.lib.kj.BindView;
import com.sylefen.saas_reconfiguration.modules.circle.bean.CircleCommentVo;
import com.sylefen.saas_reconfiguration.modules.comments.bean.CommentVo2;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.CoinUserInfoVo;
import com.sylefen.saas_reconfiguration.modules.famousteacher.bean.TeacherVo;
import com.sylefen.saas_reconfiguration.view.V4_TabSelectorView_Second;

import app.core.common.widget.reward.RewardDialog;
import upload.PrivateUploader;
import upload.UploadCallback;
import app.config.ConfigManager;
import app.session.UserSession;
import app.ui.base.SaasBaseActivity;
import app.ui.base.BaseFragment;
import app.ui.base.FragmentListPagerAdapter;
import app.comment.adapter.CommentAdapter;
import app.comment.adapter.ItemDeleteListener;
import app.comment.dialog.CommentDialog;
import app.comment.util.CommentUtils;
import app.comment.util.DraftUtils;
import app.ui.teacher.ImageTextBinder;
import app.shared.core.module.teacher.fragment.TeacherBlurbFragment;
import app.shared.core.module.teacher.fragment.TeacherCourseFragment;
import app.shared.core.module.teacher.fragment.TeacherRecordFragment;
import teacher.series.TeacherSeriesFragment;
import app.util2.ImageLoader;
import app.util2.JsonUtils;
import app.util2.ViewUtils;
import app.api.request.ApiRequests;
import app.api.request.PagedJsonCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 导师名片页
 */
public class TeacherDetailInfoActivity extends SaasBaseActivity {
    /**
     * The id travels in the "teacherId" extra, which initListeners reads with 0 as the fallback
     * when it is absent.
     */
    public static void launch(Context context, long id) {
        Intent intent = new Intent(context, TeacherDetailInfoActivity.class);
        intent.putExtra("teacherId", id);
        context.startActivity(intent);
    }

    /**
     * Set only by loadTeacher's success callback and null until then, which is why click handlers
     * check it before acting.
     */
    public TeacherVo teacher;
    /**
     * Built together in bindTeacher as parallel lists: the title at index i belongs to the
     * fragment at index i, which is also its tab and pager position.
     */
    public List<BaseFragment> fragments;
    public List<String> tabTitles;
    /**
     * Cleared the first time the message list opens, so the empty-view resize on opening runs at
     * most once.
     */
    public boolean needsInitialLoad = true;
    /**
     * Next page to request; it starts at 1, goes back to 1 on refresh or after a post, and is
     * advanced after each successful load.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Total from the server's last comment load, decremented locally after a delete and never
     * allowed below zero.
     */
    public int messageCount;
    public CommentDialog replyDialog;
    /**
     * Latest reward givers and their total from loadRewards; renderRewards shows at most as many
     * of them as there are avatar slots.
     */
    public List<CoinUserInfoVo> rewardUsers;
    public int rewardCount;
    /**
     * Compressed image paths for the reply in progress; its size is the target count that
     * uploadImage waits for.
     */
    public List<String> localImagePaths = new ArrayList<>();
    /**
     * URLs returned by successful uploads, sent with the reply; cleared before a new batch of
     * uploads and after a successful post.
     */
    public List<String> uploadedImageUrls = new ArrayList<>();
    /**
     * Pager positions of the course and column tabs, or -1 when the config lists no such tab;
     * updateTabBadge ignores -1.
     */
    public int courseTabIndex = -1;
    public int columnTabIndex = -1;
    @BindView(id = R.id.mViewStatusBarSpace)
    public View statusBarSpace;
    @BindView(id = R.id.mViewStatusBarSpace2)
    public View statusBarSpace2;
    @BindView(id = R.id.mIvCover)
    public ImageView coverImage;
    @BindView(id = R.id.mIvBack)
    public ImageView backButton;
    @BindView(id = R.id.mTvTeacherContribution)
    public View contributionView;
    @BindView(id = R.id.mIvAvatar)
    public ImageView avatarImage;
    @BindView(id = R.id.mTvTeacherName)
    public TextView nameText;
    @BindView(id = R.id.mTvTeacherType)
    public TextView typeText;
    @BindView(id = R.id.mIvTeacherBadge)
    public ImageView badgeImage;
    @BindView(id = R.id.mTvLevelName)
    public TextView levelText;
    @BindView(id = R.id.mTagList)
    public FlexboxLayout tagLayout;
    @BindView(id = R.id.mLayoutReward)
    public View rewardLayout;
    /**
     * Filled in bindTeacher with five avatar views found by id rather than by the bind annotation;
     * renderRewards needs it to be non-null.
     */
    public List<ImageView> rewardAvatars;
    @BindView(id = R.id.mTvRewardCount)
    public TextView rewardCountText;
    @BindView(id = R.id.mIvReward)
    public View rewardButton;
    @BindView(id = R.id.mTabSelector)
    public V4_TabSelectorView_Second tabSelector;
    @BindView(id = R.id.mViewPager)
    public ViewPager viewPager;
    @BindView(id = R.id.mLayoutMessageRoot)
    public View messageRootLayout;
    @BindView(id = R.id.mTvMessageTips)
    public TextView messageTipsText;
    @BindView(id = R.id.mLayoutMessage)
    public View messageLayout;
    @BindView(id = R.id.mTvMessageCount)
    public TextView messageCountText;
    @BindView(id = R.id.mLayoutMessageList)
    public View messageListLayout;
    @BindView(id = R.id.mIvCloseMessageList)
    public View closeMessageButton;
    @BindView(id = R.id.mListView)
    public RefreshListView commentListView;
    public CommentAdapter commentAdapter;
    /**
     * The adapter shows this same list instance, so loads and deletes change it in place and then
     * notify the adapter.
     */
    public List<CommentVo2> comments;

    @Override
    public void initLayout() {
        setContentLayout(R.layout.teacher_detail_info_activity);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // On Lollipop and later both spacer views take the status bar height; below that version
        // they keep their layout height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.setViewHeight(statusBarSpace, ViewUtils.getStatusBarHeight(context));
            ViewUtils.setViewHeight(statusBarSpace2, ViewUtils.getStatusBarHeight(context));
        }
        // Statistics are paused while the message list is open and started again when it closes,
        // in setMessageListVisible.
        startStatistics();
        backButton.setOnClickListener(this);
        contributionView.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        messageTipsText.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        closeMessageButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);

        // Loading stays up until the teacher request answers; a missing extra still sends a
        // request with id 0.
        showLoading();
        loadTeacher(getIntent().getLongExtra("teacherId", 0));
    }

    @Override
    public void onClick(View v) {
        // The contribution view is matched by instance before the id switch, so its clicks never
        // reach the switch.
        if (v == contributionView) {
            TeacherContributionActivity.start(this);
            return;
        }
        switch (v.getId()) {
            case R.id.mIvAvatar:
                if (teacher != null && !TextUtils.isEmpty(teacher.getUserhead())) {
                    PictureViewerActivity.start(context, new PictureViewerActivity.PictureViewerConfig().setImagePath(teacher.getUserhead()).setDownloadEnabled(false));
                }
                break;
            case R.id.mIvBack:
                finish();
                break;
            case R.id.mTvMessageTips:
                if (teacher != null) {
                    // Only a guestbook flag of 1 opens the dialog, with a null target, so the text
                    // is posted as a new message; any other value shows a toast instead.
                    if (teacher.getIsOpenGuestbook() == 1) {
                        showReplyDialog(null);
                    } else {
                        showToast(getString(R.string.teacher_detail_info_activity_010));
                    }
                }
                break;
            case R.id.mLayoutMessage:
                if (teacher != null) {
                    if (teacher.getIsOpenGuestbook() == 1) {
                        // Toggles the list: it opens when not VISIBLE and closes otherwise.
                        setMessageListVisible(messageListLayout.getVisibility() != View.VISIBLE);
                    } else {
                        showToast(getString(R.string.teacher_detail_info_activity_010));
                    }
                }
                break;
            case R.id.mIvCloseMessageList:
                setMessageListVisible(false);
                break;
            case R.id.mIvReward:
                showRewardDialog();
                break;
        }
    }

    /**
     * Opens the reward dialog unless the signed-in user is the teacher. The coin amount comes from
     * config key V4M136 with 20 as the default. A finished reward reloads the reward strip with
     * the same "DSJS" target type that loadRewards queries.
     */
    public final void showRewardDialog() {
        if (teacher == null) {
            return;
        }
        // The teacher's numeric user id is turned into a string so it can be compared with the
        // session's string id.
        if (UserSession.getUserId().equals(String.valueOf(teacher.getUserId()))) {
            showToast(getString(R.string.answer_detail_activity_014));
            return;
        }
        int coinsFor = ConfigManager.getInt("V4M136", 20);
        final RewardDialog dialog = new RewardDialog(context);
        dialog.setTargetInfo(teacher.getUserhead(), teacher.getName(), teacher.getDescription(), teacher.getSex());
        dialog.setRewardInfo(coinsFor, "DSJS", teacher.getId() + "", teacher.getName());
        dialog.setRewardListener(new RewardDialog.RewardListener() {
            @Override
            public void onRewarded(int score) {
                loadRewards();
            }
        });
        dialog.show();
    }

    /**
     * Runs from bindTeacher once teacher is set. It creates the list and adapter, wires refresh,
     * reply and delete actions, and restores any saved draft into the tips view. The first page is
     * loaded only when the guestbook is open.
     */
    public final void initCommentList() {
        this.comments = new ArrayList<>();
        this.commentAdapter = new CommentAdapter(this, comments);
        commentListView.setAdapter(commentAdapter);
        commentListView.setEmptyView(2);
        commentListView.setRefreshListener(new RefreshListView.RefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 so loadComments clears the list; load-more keeps page
                // as the previous load left it, which already points at the next page.
                page = 1;
                loadComments();
            }

            @Override
            public void onLoadMore() {
                loadComments();
            }
        });

        DraftUtils.showDraft(messageTipsText, String.valueOf(teacher.getId()));
        commentAdapter.setActionListener(new CommentUtils.CommentVo2Callback() {
            @Override
            public void onComment(CommentVo2 vo) {
                showReplyDialog(vo);
            }
        });
        commentAdapter.setReplyCallback(new ItemDeleteListener() {
            @Override
            public void onDeleteAt(int position) {
                // position is the index captured when the item was tapped. On success that item is
                // removed from the list and the count drops by one.
                CommentVo2 commentVo = comments.get(position);
                ApiRequests.getCommentReply(commentVo.getCommentId(), teacher.getId(), new PagedJsonCallback() {
                    @Override
                    public void onListResult(String resultJson, int totalCount, String oTotalCount) {
                        showToast(getString(R.string.teacher_message_fragment_005));
                        comments.remove(position);
                        commentAdapter.notifyDataSetChanged();
                        finishRefresh();
                        messageCount--;
                        // Clamped so the badge never shows a negative number.
                        if (messageCount < 0) {
                            messageCount = 0;
                        }
                        messageCountText.setText(getString(R.string.teacher_detail_info_activity_message_count, messageCount));
                        ViewUtils.setVisible(messageCountText, messageCount > 0);
                    }

                    @Override
                    public void onError(int retCode, String msg) {
                        showToast(msg);
                    }
                });
            }
        });
        // With the guestbook closed, the whole message area is hidden and no comments are
        // requested.
        if (teacher.getIsOpenGuestbook() != 1) {
            messageRootLayout.setVisibility(View.GONE);
        } else {
            messageRootLayout.setVisibility(View.VISIBLE);
            loadComments();
        }
    }

    /**
     * Ends whichever of refresh or load-more was running and resizes the empty view; used after
     * both success and failure.
     */
    public final void finishRefresh() {
        dismissLoading();
        commentListView.finishRefresh();
        commentListView.finishLoadMore();
        commentListView.fitEmptyViewToScreen();
    }

    public final void loadComments() {
        if (teacher == null) {
            return;
        }
        // On success the badge shows the server total, page 1 replaces the list, later pages
        // append, and page moves on by one. Load-more stays on only for a full page: with pageSize
        // 20, 20 items allow another request and 7 items end paging.
        ApiRequests.getTeacherOrders(teacher.getId() + "", page, pageSize, new PagedJsonCallback() {
            @Override
            public void onListResult(String resultJson, int totalCount, String oTotalCount) {
                messageCount = totalCount;
                messageCountText.setText(getString(R.string.teacher_detail_info_activity_message_count, messageCount));
                ViewUtils.setVisible(messageCountText, messageCount > 0);
                List<CommentVo2> list = JsonUtils.parseList(resultJson, CommentVo2[].class);
                if (page == 1) {
                    comments.clear();
                }
                page++;
                comments.addAll(list);
                commentListView.setLoadMoreAble(list.size() >= pageSize);
                commentAdapter.notifyDataSetChanged();
                finishRefresh();
            }

            @Override
            public void onError(int retCode, String msg) {
                showToast(msg);
                finishRefresh();
            }
        });
    }

    public final void loadRewards() {

        // Needs a non-null teacher. That holds from bindTeacher and from the reward dialog, which
        // opens only after a teacher is loaded.
        ApiRequests.queryEnterTarget("DSJS", teacher.getId() + "", new PagedJsonCallback() {
            @Override
            public void onListResult(String resultJson, int totalCount, String oTotalCount) {
                rewardUsers = JsonUtils.parseList(resultJson, CoinUserInfoVo[].class);
                rewardCount = totalCount;
                renderRewards();
            }

            @Override
            public void onError(int retCode, String msg) {
                showToast(msg);
            }
        });
    }

    public final void renderRewards() {
        // A total of zero shows a blank label instead of a zero.
        if (rewardCount == 0) {
            rewardCountText.setText("");
        } else {
            rewardCountText.setText(getString(R.string.teacher_detail_info_activity_012, rewardCount));
        }
        // Slots fill in list order and the rest are hidden: with 3 givers, slots 0 to 2 show
        // avatars and 3 and 4 are hidden. A null list hides every slot.
        for (int i = 0; i < rewardAvatars.size(); i++) {
            if (rewardUsers == null || i >= rewardUsers.size()) {
                rewardAvatars.get(i).setVisibility(View.GONE);
            } else {
                rewardAvatars.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadAvatar(rewardAvatars.get(i), rewardUsers.get(i).getAvatarUrl(), rewardUsers.get(i).getGender());
            }
        }
    }

    public final void submitReply(CommentVo2 commentVo) {
        // The text and anonymity come from the dialog's current state. The images come from
        // uploadedImageUrls, which is empty when none were attached. The anonymity flag is sent as
        // "1" or "0".
        CircleCommentVo vo = new CircleCommentVo();
        vo.setAnonymousFlag(replyDialog.isAnonymous() ? "1" : "0");
        vo.setContent(replyDialog.getContent());
        vo.setImgURLs(uploadedImageUrls.toArray(new String[uploadedImageUrls.size()]));
        vo.setUserId(UserSession.getUserId());
        // A null target means a top-level message and is sent with an empty comment id.
        postReply(vo, commentVo == null ? "" : commentVo.getCommentId());
    }

    public final void postReply(CircleCommentVo del, String commentId) {
        // On success the loading indicator ends through loadComments' own callback; on error
        // finishRefresh hides it.
        ApiRequests.sendCircleComment(teacher.getId() + "", commentId, del, new PagedJsonCallback() {
            @Override
            public void onListResult(String resultJson, int totalCount, String oTotalCount) {
                showToast(getString(R.string.teacher_message_fragment_004));
                page = 1;
                uploadedImageUrls.clear();
                DraftUtils.deleteDraft(String.valueOf(teacher.getId()));
                loadComments();
                // The input is cleared before cancel, so the cancel listener, which saves
                // non-empty text as a draft, reads the cleared content rather than the sent text.
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.clearInput();
                    replyDialog.cancel();
                }
                commentListView.smoothScrollToPosition(0);
                // Opens the list so the new reply can be seen; the call returns early if the list
                // is already open.
                setMessageListVisible(true);
            }

            @Override
            public void onError(int retCode, String msg) {
                showToast(msg);
                finishRefresh();
            }
        });
    }

    /**
     * Starts one upload per path, all at the same time. uploadImage submits when the number of
     * returned URLs reaches localImagePaths' size, so urls must hold the same paths, as
     * ImageUploadCallback passes them. Clearing first drops URLs left over from an earlier
     * attempt.
     */
    public final void uploadImagesThenSubmit(CommentVo2 commentVo, String[] urls) {
        showLoading();
        uploadedImageUrls.clear();
        for (String url : urls) {
            uploadImage(commentVo, url);
        }
    }

    public final void uploadImage(final CommentVo2 commentVo, String filePath) {
        // Each file is uploaded separately, and its callbacks arrive independently of the others.
        PrivateUploader uploader = new PrivateUploader(context, new File(filePath), "8");
        uploader.upload(new UploadCallback() {
            @Override
            public void onError(int retCode, String errorMsg) {
                // A failed upload stops the flow and no reply is sent. URLs already uploaded stay
                // in uploadedImageUrls until a later attempt clears them.
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onProgress(long count, long total) {
            }

            @Override
            public void onSuccess(String successMsg) {
                // URLs are stored in the order the uploads finish, not in path order. The upload
                // that makes the counts equal, such as the third of three, submits the reply.
                uploadedImageUrls.add(successMsg);
                if (uploadedImageUrls.size() == localImagePaths.size()) {
                    // An exception thrown while submitting is printed and not passed on out of the
                    // upload callback.
                    try {
                        dismissLoading();
                        submitReply(commentVo);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Shows a count on the course tab, for example title "X" with 12 becomes "X(12)"; it does
     * nothing before bindTeacher builds the tabs or when the config has no course tab.
     */
    public void setCourseTabCount(int count) {
        updateTabBadge(courseTabIndex, count);
    }

    public void setColumnTabCount(int count) {
        updateTabBadge(columnTabIndex, count);
    }

    /**
     * The title is rebuilt from the stored tabTitles each time, so repeated calls replace the
     * count instead of stacking suffixes like "X(3)(5)".
     */
    public final void updateTabBadge(int index, int count) {
        if (fragments == null || tabSelector == null) {
            return;
        }
        // Rejects -1, meaning the tab was not configured, and any index past the last tab.
        if (index <= -1 || index >= fragments.size()) {
            return;
        }
        int count2 = count;
        String title = tabTitles.get(index) + "(" + count2 + ")";
        tabSelector.setTabName(index, title);
    }

    /**
     * Slides the list up from one full height below its place when showing, and down by its own
     * height when hiding, over 300 ms. A call for the state already shown returns early, so the
     * animation does not restart.
     */
    public final void setMessageListVisible(boolean visible) {
        if (visible) {
            if (messageListLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            stopStatistics();
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0, TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            // Made visible before the animation starts so the slide-in is drawn.
            messageListLayout.setVisibility(View.VISIBLE);
            messageListLayout.clearAnimation();
            messageListLayout.startAnimation(animation);
            if (needsInitialLoad) {
                needsInitialLoad = false;
                if (comments.isEmpty()) {
                    // Posted so the resize runs after the newly visible list has been laid out.
                    commentListView.post(new Runnable() {
                        @Override
                        public void run() {
                            commentListView.fitEmptyViewToScreen();
                        }
                    });
                }
            }
        } else {
            if (messageListLayout.getVisibility() == View.GONE) {
                return;
            }
            startStatistics();
            TranslateAnimation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0, TranslateAnimation.RELATIVE_TO_SELF, (float) 0.0, TranslateAnimation.RELATIVE_TO_SELF, (float) 0, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            animation.setDuration(300);
            animation.setInterpolator(new DecelerateInterpolator());
            messageListLayout.clearAnimation();
            messageListLayout.startAnimation(animation);
            messageListLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the message list first; only when the list is hidden does back leave the
        // page.
        if (messageListLayout.getVisibility() == View.VISIBLE) {
            setMessageListVisible(false);
        } else {
            super.onBackPressed();
        }
    }

    public final void showReplyDialog(CommentVo2 commentVo) {

        // A new dialog is created on every call and kept in replyDialog, which submitReply and
        // postReply read.
        replyDialog = new CommentDialog(this, new ReplyDialogCallback(this, commentVo));

        // On cancel the text is saved as a draft keyed by teacher id, or the draft is deleted when
        // the text is empty, and the tips view is updated to match.
        replyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String et_text = replyDialog.getContent();

                if (TextUtils.isEmpty(et_text)) {
                    DraftUtils.deleteDraft(String.valueOf(teacher.getId()));
                } else {
                    DraftUtils.saveDraft(String.valueOf(teacher.getId()), et_text);
                }
                DraftUtils.setDraftText(messageTipsText, et_text);
            }
        });

        if (commentVo == null) {
            replyDialog.setNewMessageMode();
        }
        replyDialog.show();
        if (commentVo != null) {
            // The author's name is added to the hint only when the anonymous flag is 0; other
            // values keep the default hint.
            if (commentVo.getAnonymousFlag() == 0) {
                replyDialog.setReplyHint(getString(R.string.scho_reply) + commentVo.getUser().getUserName());
            }
        }

        // Any saved draft for this teacher is put into the input after show(), whether the dialog
        // is a new message or a reply.
        String draft = DraftUtils.loadDraftContent(String.valueOf(teacher.getId()));
        if (!TextUtils.isEmpty(draft)) {
            replyDialog.setContent(draft);
        }
    }

    // Lets the reply callbacks reach the base activity's protected toast and context.
    void showCallbackToast(String message) {
        showToast(message);
    }

    Context getCallbackContext() {
        return context;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to every tab fragment and to an open reply dialog. This needs fragments,
        // which bindTeacher builds.
        for (BaseFragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        if (replyDialog != null && replyDialog.isShowing()) {
            replyDialog.handleActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 申请数据
     */
    public final void loadTeacher(long id) {
        // Any error closes the page after a toast. On success the parsed teacher, which can be
        // null, goes to bindTeacher.
        ApiRequests.getTeacherDetail(id + "", new PagedJsonCallback() {
            @Override
            public void onListResult(String resultJson, int totalCount, String oTotalCount) {
                dismissLoading();
                teacher = JsonUtils.parseObject(resultJson, TeacherVo.class);
                bindTeacher();
            }

            @Override
            public void onError(int retCode, String msg) {
                dismissLoading();
                showToast(msg);
                finish();
            }
        });
    }

    /**
     * 为view绘制数据
     */
    public final void bindTeacher() {
        // A response that parses to null closes the page with a toast.
        if (teacher == null) {
            showToast(getString(R.string.teacher_detail_info_activity_001));
            finish();
            return;
        }
        // 显示用户头像
        ImageLoader.loadAvatar(coverImage, teacher.getUserhead(), teacher.getSex());
        ImageLoader.loadAvatar(avatarImage, teacher.getUserhead(), teacher.getSex());
        // The five reward slots are collected here, so renderRewards must not run before this
        // point.
        rewardAvatars = new ArrayList<>();
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson1));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson2));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson3));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson4));
        rewardAvatars.add((ImageView) findViewById(R.id.mIvRewardPerson5));
        // Only type 2 shows the type label with its fixed text; type 1 and every other value hide
        // it.
        if (teacher.getType() == 1) {
            typeText.setVisibility(View.GONE);
        } else if (teacher.getType() == 2) {
            typeText.setText(getString(R.string.teacher_detail_info_activity_003));
            typeText.setVisibility(View.VISIBLE);
        } else {
            typeText.setVisibility(View.GONE);
        }
        // The contribution entry is shown only when the signed-in user is this teacher.
        ViewUtils.setVisible(contributionView, ViewUtils.isEqual(UserSession.getUserId(), teacher.getUserId() + ""));
        nameText.setText(teacher.getName());

        ImageTextBinder.bindCoverWithZoom(context, badgeImage, levelText, teacher.getLevelName(), teacher.getLevelBadge(), teacher.getId(), true);

        if (!ViewUtils.isEmptyText(teacher.getLabel())) {
            // The -1 limit keeps empty entries, so "a,,b" gives three tags, the middle one blank.
            String[] tags = teacher.getLabel().split(",", -1);
            for (String tag : tags) {
                View tagView = getLayoutInflater().inflate(R.layout.teacher_detail_info_activity_tag_item, null);
                ((TextView) tagView.findViewById(R.id.mTvItem)).setText(tag);
                tagLayout.addView(tagView);
            }
        }

        Bundle args = new Bundle();
        args.putSerializable("teacher", teacher);

        fragments = new ArrayList<>();
        tabTitles = new ArrayList<>();
        BaseFragment fragment;

        // Tabs come from config key V4M157, a ";" separated list of key:title pairs in display
        // order; "blurb:Intro;course:Courses" gives two tabs. Entries without exactly one ":" or
        // with an unknown key are skipped, and an empty string gives no tabs.
        String[] labelArray = ConfigManager.getString("V4M157", "").split(";");
        for (int i = 0; i < labelArray.length; i++) {
            String[] labelChild = labelArray[i].split(":");
            if (labelChild.length != 2) {
                continue;
            }
            if (ViewUtils.isEqual(labelChild[0], "blurb")) {
                fragment = new TeacherBlurbFragment();
                fragment.setArguments(args);
                tabTitles.add(labelChild[1]);
                fragments.add(fragment);
            } else if (ViewUtils.isEqual(labelChild[0], "course")) {
                fragment = new TeacherCourseFragment();
                fragment.setArguments(args);
                tabTitles.add(labelChild[1]);
                fragments.add(fragment);
                // Recorded so setCourseTabCount can find this tab; if the key appears twice, the
                // later position wins.
                courseTabIndex = fragments.size() - 1;
            } else if (ViewUtils.isEqual(labelChild[0], "column")) {
                fragment = new TeacherSeriesFragment();
                fragment.setArguments(args);
                tabTitles.add(labelChild[1]);
                fragments.add(fragment);
                columnTabIndex = fragments.size() - 1;
            } else if (ViewUtils.isEqual(labelChild[0], "teachingRecord")) {
                fragment = new TeacherRecordFragment();
                fragment.setArguments(args);
                tabTitles.add(labelChild[1]);
                fragments.add(fragment);
            }
        }

        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
        // The limit equals the tab count, so every tab fragment is kept alive while swiping.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabSelector.setListItems(tabTitles, viewPager, new V4_TabSelectorView_Second.OnTabSelectListener() {
            @Override
            public void onTabSelected(int index) {
            }

            // Reselecting the current tab runs that fragment's initListeners again.
            @Override
            public void onTabReselected(int index) {
                if (fragments == null) {
                    return;
                }
                int i = tabSelector.getCurrentCheckIndex();
                if (i >= 0 && i < fragments.size()) {
                    fragments.get(i).initListeners();
                }
            }
        });

        initCommentList();
        // The reward strip needs the V4M134 flag on and a positive teacher user id; otherwise it
        // is hidden and no rewards are requested.
        if (!ConfigManager.getBoolean("V4M134", false) || teacher.getUserId() <= 0) {
            rewardLayout.setVisibility(View.GONE);
        } else {
            rewardLayout.setVisibility(View.VISIBLE);
            loadRewards();
        }
    }
}
